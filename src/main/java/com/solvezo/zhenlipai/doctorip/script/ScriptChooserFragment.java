/*
 * Shows a script picker whose pages, held in a ViewPager, depend on the source string passed at
 * creation, and hands any chosen result to the host activity. onAttach requires the host to
 * implement FragmentInterface. onCreate reads the source and registers the search launcher.
 * onViewCreated builds the pages and records one search type per tab in mTabSearchTypes, so the
 * search box can send the type of the page on screen. A search result with RESULT_OK and data goes
 * to processChoose, and the close button calls closeView.
 */
package com.solvezo.zhenlipai.doctorip.script;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.DoctorIpBase2Fragment;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.advertisement.ScriptBlockConfig;

import java.util.ArrayList;

public class ScriptChooserFragment extends DoctorIpBase2Fragment {
    public static final String SOURCE_HOME_PRIVATE = "home_private";
    public static final String SOURCE_HOME_SPECIAL = "home_special";
    public static final String SOURCE_RECORDER_CHOOSE = "recorder_choose";
    public static final String ARG_SOURCE = "arg_source";
    /**
     * Used when the arguments carry no ARG_SOURCE key, so a bare constructor gives the three-tab
     * recorder layout.
     */
    private String mSource = SOURCE_RECORDER_CHOOSE;
    private TextView mSearchText;
    private static final int CODE_SEARCH = 0x3BA;
    private ViewPager mPager;
    /**
     * Search type for each tab, kept in the same order as the pages added to the pager. It is
     * filled only for SOURCE_RECORDER_CHOOSE and stays empty for the other sources.
     */
    private final ArrayList<String> mTabSearchTypes = new ArrayList<>();
    private FragmentInterface mFragmentInterface;

    public ScriptChooserFragment() {
    }
    
    /**
     * The source is kept in the arguments bundle rather than a field, so it survives when the
     * framework recreates the fragment through the empty constructor.
     */
    public static ScriptChooserFragment createInstance(String source) {
        ScriptChooserFragment fragment = new ScriptChooserFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SOURCE, source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host receives both the chosen result and close requests. Any other context fails
        // here instead of failing later on a click.
        if (context instanceof FragmentInterface) {
            mFragmentInterface = (FragmentInterface) context;
        } else {
            throw new IllegalStateException("Activity must implement interface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to an activity it is no longer attached to.
        mFragmentInterface = null;
    }

    private ActivityResultLauncher<Intent> mSearchLauncher;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(ARG_SOURCE)) {
            mSource = bundle.getString(ARG_SOURCE);
        }
        // The launcher must be registered during creation, before the fragment is started, which
        // is why this is done in onCreate and not in the click handler.
        mSearchLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                Intent _intent = result.getData();
                if (_intent != null) {
                    mFragmentInterface.processChoose(_intent);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.docip_script_chooser_fragment, container, false);
        return mainView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View closeBtn = view.findViewById(R.id.docip_script_chooser_close_btn);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(view1 -> mFragmentInterface.closeView());
        }
        mSearchText = view.findViewById(R.id.docip_script_chooser_search_text);
        mSearchText.setOnClickListener(v -> {
            Intent _searchIntent = new Intent(requireActivity(), ScriptSearchActivity.class);
            // Stays "special" when the source matches none of the three constants, or when the
            // recorder pager has no tab at the current index.
            String _scriptType = "special";
            if (SOURCE_HOME_SPECIAL.equals(mSource)) {
                _scriptType = "special";
            } else if (SOURCE_HOME_PRIVATE.equals(mSource)) {
                _scriptType = "private";
            } else if (SOURCE_RECORDER_CHOOSE.equals(mSource)) {
                // Example: with allowSpecial false and allowPrivate true, the types are
                // ["recommend", "private"]. A search started from page 1 therefore sends
                // "private".
                if (mPager != null && !mTabSearchTypes.isEmpty()) {
                    int position = mPager.getCurrentItem();
                    if (position >= 0 && position < mTabSearchTypes.size()) {
                        _scriptType = mTabSearchTypes.get(position);
                    }
                }
            }
            _searchIntent.putExtra("extra_search_script_type", _scriptType);
            mSearchLauncher.launch(_searchIntent);
        });

        final ArrayList<String> tabTitles = new ArrayList<>();
        final ArrayList<Fragment> fragments = new ArrayList<>();
        // A static value held by the interceptor and cast here. It may be null, which selects the
        // fallback branch below.
        ScriptBlockConfig config = (ScriptBlockConfig) VideoServiceUserInfoInterceptor.sScriptBlockConfig;
        boolean allowSpecial = true;
        boolean allowPrivate = true;
        // Without a block config, sign type 18 hides the special scripts tab
        if (config == null) {
            if (VideoServiceUserInfoInterceptor.sScriptBlockConfig_signType == 18) {
                allowSpecial = false;
            }
        } else {
            String noPremium = config.getPremiumDisabled();
            String noMine = config.getMyDisabled();
            // When both disabled strings are empty and the sign type is 18, the expression yields
            // "1" and the special tab is hidden. Otherwise noPremium alone decides, and only the
            // exact string "1" hides it. Example: noPremium "0", noMine "", sign type 18 gives
            // "0", so the tab is allowed.
            allowSpecial = !"1".equals(TextUtils.isEmpty(noPremium) && TextUtils.isEmpty(noMine) && VideoServiceUserInfoInterceptor.sScriptBlockConfig_signType == 18 ? "1" : noPremium);
            // Only an exact "1" hides the private tab, so null, empty or any other value keeps it.
            allowPrivate = !"1".equals(noMine);
        }
        // The list is a field that outlives the view, so a new view created for the same fragment
        // would otherwise append duplicates and shift the tab-to-type mapping.
        mTabSearchTypes.clear();
        boolean needTabBar = true;
        // Both home sources produce a single page with no tab bar. The recorder source always puts
        // "recommend" first and then adds up to two optional pages.
        switch (mSource) {
            case SOURCE_HOME_SPECIAL:
                fragments.add(ScriptSpecialListFragment.createInstance(false));
                tabTitles.add("精选脚本");
                needTabBar = false;
                break;
            case SOURCE_HOME_PRIVATE:
                ScriptListFragment _fragment = ScriptListFragment.createScriptListFragment("private", null, 2);
                fragments.add(_fragment);
                tabTitles.add("我的脚本");
                needTabBar = false;
                break;
            case SOURCE_RECORDER_CHOOSE:
                fragments.add(ScriptListFragment.createScriptListFragment("recommend", null, 2));
                tabTitles.add("待拍摄");
                mTabSearchTypes.add("recommend");
                if (allowSpecial) {
                    fragments.add(ScriptSpecialListFragment.createInstance(false));
                    tabTitles.add("精选脚本");
                    mTabSearchTypes.add("special");
                }
                if (allowPrivate) {
                    fragments.add(ScriptListFragment.createScriptListFragment("private", null, 2));
                    tabTitles.add("我的脚本");
                    mTabSearchTypes.add("private");
                }
                break;
            default:
                needTabBar = false;
                break;
        }
        // Pages are created in the child fragment manager, so they are nested in this fragment's
        // lifecycle.
        TabTitleAdapter adapter = new TabTitleAdapter(getChildFragmentManager(), fragments, tabTitles);
        mPager = view.findViewById(R.id.docip_script_chooser_pager);
        if (mPager != null) {
            mPager.setAdapter(adapter);
        }
        TabLayout tabBar = view.findViewById(R.id.docip_script_chooser_tab_bar);
        if (tabBar != null) {
            if (mPager != null) {
                tabBar.setupWithViewPager(mPager);
            }
            // Hidden for single-page sources and for unknown sources. An unknown source leaves the
            // pager with no pages at all.
            if (!needTabBar) {
                tabBar.setVisibility(View.GONE);
                if (!fragments.isEmpty() && mPager != null) {
                    mPager.setCurrentItem(0);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the result callback. Any exception from unregister is swallowed so that
        // super.onDestroy still runs.
        if (mSearchLauncher != null) {
            try {
                mSearchLauncher.unregister();
            } catch (Exception ignore) {

            }
        }
        super.onDestroy();
    }

    public interface FragmentInterface {
        void processChoose(@NonNull Intent intent);

        void closeView();
    }
}
