/*
 * Shows a paged list of script records for one script type and an optional category, with no
 * pull-to-refresh. Arguments read in onCreate turn paging on or off and choose the row layout.
 * onViewCreated builds a ScriptListViewModel keyed by user, type and category, then observes two
 * streams: the full list, which replaces the shared record list, and further pages, which are
 * appended to it. Scrolling to the end, or a call to loadMore, asks for the next page while one
 * remains. Tapping a row opens its detail screen, its start button begins recording with that
 * script, and a posted refresh event reloads the list.
 */
package com.solvezo.zhenlipai.doctorip.script;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solvezo.zhenlipai.common.viewmodel.PageInfo;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.DoctorIpBase2Fragment;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.ScriptDetailActivity;
import com.solvezo.zhenlipai.doctorip.adapters.ScriptRecordAdapter;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel;
import com.solvezo.zhenlipai.doctorip.widgets.MoreRecyclerView;
import com.solvezo.zhenlipai.events.ScriptListRefreshEvent;
import com.solvezo.zhenlipai.viewmodel.YiKuStringArgsViewModelFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoRefreshScriptListFragment extends DoctorIpBase2Fragment {
    
    public static final String ARG_SCRIPT_LIST_TYPE = "arg_script_list_type";
    public static final String ARG_SCRIPT_CATEGORY = "arg_script_category";
    public static final String ARG_SUPPORT_MORE = "arg_support_more";
    public static final String ARG_WHITE_ITEM = "arg_white_item";
    
    private String mScriptType;
    private String mCategory;
    
    /**
     * The adapter is built over this list; each observer changes it and then notifies the adapter,
     * so every change must be followed by a notify call.
     */
    private List<ScriptRecord> mScriptRecords;
    
    private ScriptRecordAdapter mAdapter;
    
    private ViewGroup mErrorLayout;
    private TextView mErrorTitle;
    
    private ScriptListViewModel mViewModel;

    /**
     * When false, load-more requests from scrolling or from loadMore are ignored.
     */
    private boolean mSupportMore = true;
    /**
     * Picks the home-item row layout; it is set only through ARG_WHITE_ITEM in the arguments.
     */
    private boolean mWhiteItem = false;

    public NoRefreshScriptListFragment() {}
    
    public static NoRefreshScriptListFragment createScriptListFragment(String scriptType, String category) {
        return createScriptListFragment(scriptType, category, true);
    }
    
    /**
     * The category is stored only when non-null, so onCreate leaves mCategory null when no
     * category is given.
     */
    public static NoRefreshScriptListFragment createScriptListFragment(String scriptType, String category, boolean supportMore) {
        final NoRefreshScriptListFragment f = new NoRefreshScriptListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SCRIPT_LIST_TYPE, scriptType);
        if (category != null) {
            args.putString(ARG_SCRIPT_CATEGORY, category);
        }
        args.putBoolean(ARG_SUPPORT_MORE, supportMore);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        final Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARG_SCRIPT_LIST_TYPE)) {
                mScriptType = args.getString(ARG_SCRIPT_LIST_TYPE);
            }
            if (args.containsKey(ARG_SCRIPT_CATEGORY)) {
                mCategory = args.getString(ARG_SCRIPT_CATEGORY);
            }
            if (args.containsKey(ARG_SUPPORT_MORE)) {
                mSupportMore = args.getBoolean(ARG_SUPPORT_MORE);
            }
            if (args.containsKey(ARG_WHITE_ITEM)) {
                mWhiteItem = args.getBoolean(ARG_WHITE_ITEM);
            }
        }
        
        // The list and adapter are made here rather than with the view, so they belong to the
        // fragment instance, not to one view.
        mScriptRecords = new ArrayList<>();
        if (mWhiteItem) {
            mAdapter = new ScriptRecordAdapter(mScriptRecords, R.layout.docip_script_home_item);
        } else {
            mAdapter = new ScriptRecordAdapter(mScriptRecords);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.docip_category_script_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        FragmentActivity activity = requireActivity();
        // The factory gets the user id, type and category as strings, and the category may be
        // null. ViewModelProviders.of(this) scopes the ViewModel to this fragment, so it and its
        // data are kept when the view is rebuilt.
        mViewModel = ViewModelProviders.of(this, new YiKuStringArgsViewModelFactory(activity.getApplication(), new String[]{String.valueOf(userId), mScriptType, mCategory})).get(ScriptListViewModel.class);
        
        mErrorLayout = view.findViewById(R.id.docip_list_error_layout);
        mErrorTitle = view.findViewById(R.id.docip_list_error_title);

        // A non-empty list replaces the records and hides the error layout. A null or empty one
        // clears them and shows it.
        mViewModel.getScriptList().observe(getViewLifecycleOwner(), datas -> {
            mScriptRecords.clear();
            if (datas != null && !datas.isEmpty()) {
                mScriptRecords.addAll(datas);
                mErrorLayout.setVisibility(View.INVISIBLE);
            } else {
                mErrorLayout.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        });
        
        // Each page is appended at the end: with 20 rows and 10 new ones, rows 20 to 29 are
        // reported as inserted. Empty pages change nothing and leave the error layout as it was.
        mViewModel.getMoreList().observe(getViewLifecycleOwner(), datas -> {
            if (datas != null && !datas.isEmpty()) {
                int oldSize = mScriptRecords.size();
                mScriptRecords.addAll(datas);
                mAdapter.notifyItemRangeInserted(oldSize, datas.size());
                mErrorLayout.setVisibility(View.INVISIBLE);
            }
        });
        
        MoreRecyclerView rv = view.findViewById(R.id.docip_category_script_list_view);
        if (rv != null) {
            rv.setOnLoadMoreListener(() -> {
                if (mSupportMore) {
                    final PageInfo pageInfo = mViewModel.getPageInfo().getValue();
                    if (pageInfo != null) {
                        // The next page must not pass the last one. Page 3 of 3 gives 4 > 3, so
                        // only a toast appears; page 2 gives 3, so loadMoreList runs. Adding 1L
                        // does the sum in long. Without page info, the first page is loaded again.
                        if ((pageInfo.getCurrentPage() + 1L) > pageInfo.getTotalPage()) {
                            Toast.makeText(requireActivity(), "没有更多记录啦", Toast.LENGTH_SHORT).show();
                        } else {
                            mViewModel.loadMoreList();
                        }
                    } else {
                        mViewModel.refreshScriptList();
                    }
                }
            });
            
            mAdapter.setOnRecyclerViewItemClickListener(position -> {
                // Positions outside the current list are ignored.
                if (position >= 0 && position < mScriptRecords.size()) {
                    final ScriptRecord scriptRecord = mScriptRecords.get(position);
                    if (scriptRecord != null) {
                        ScriptDetailActivity.startScriptDetailActivity(requireActivity(), scriptRecord);
                    }
                }
            });

            mAdapter.setOnStartClickListener(pos -> {
                if (pos >= 0 && pos < mScriptRecords.size()) {
                    final ScriptRecord scriptRecord = mScriptRecords.get(pos);
                    if (scriptRecord != null) {
                        startRecordWithScript(scriptRecord);
                    }
                }
            });
            
            // The load-more listener, click listeners and adapter are attached only when the list
            // view is found.
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(mAdapter);
        }
        
        // Loads only when the ViewModel has no list yet. When the view is rebuilt, the kept list
        // reaches the observer instead of being fetched again.
        List<ScriptRecord> datas = mViewModel.getScriptList().getValue();
        if (datas == null) {
            mViewModel.refreshScriptList();
        }
    }

    /**
     * Asks for the next page, as the host's scrolling to the end does. Nothing happens while paging
     * is off or past the last page; without page info the list is loaded again.
     */
    public void loadMore() {
        // mViewModel is null until onViewCreated runs, so earlier calls do nothing.
        if (!mSupportMore || mViewModel == null) {
            return;
        }
        final PageInfo pageInfo = mViewModel.getPageInfo().getValue();
        if (pageInfo == null) {
            mViewModel.refreshScriptList();
        } else if ((pageInfo.getCurrentPage() + 1L) <= pageInfo.getTotalPage()) {
            mViewModel.loadMoreList();
        }
    }

    /**
     * Needs a script with an id; it records under the "to_create_task" tag with the build's
     * maximum sub-video count.
     */
    private void startRecordWithScript(@Nullable ScriptRecord script) {
        if (script != null && script.getScriptId() != null) {
            YiKuShortVideoSDK.startRecord(requireActivity(), "to_create_task", BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS.intValue(), script);
        }
    }
    
    /**
     * EventBus calls this on the main thread for each posted ScriptListRefreshEvent, and it
     * reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(final ScriptListRefreshEvent event) {
        mViewModel.refreshScriptList();
    }
}
