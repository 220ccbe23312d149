/*
 * Wires the app's object graph as a tree of Hilt components. A root singleton component is built
 * once from an ApplicationContextModule, and child components hang below it for retained activity
 * state, activities, fragments, views, ViewModels and services. Each child builder captures its
 * parent component objects, and every child reaches shared objects through the root's five cached
 * providers. As a result the database, API service, network checker, preferences helper and login
 * repository each exist once per root. Repositories are rebuilt on each request by small factory
 * methods, and ViewModels are built by an integer-switch provider that Hilt's ViewModel factory
 * finds through two class-name keyed maps.
 */
package com.solvezo.doctorip;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.solvezo.doctorip.account.LoginViewModel;
import com.solvezo.doctorip.account.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.doctorip.personal.DoctorSingletonPersonalFragment;
import com.solvezo.doctorip.personal.DoctorSingletonPersonalFragment_MembersInjector;
import com.solvezo.doctorip.viewmodels.CheckSignLogicViewModel;
import com.solvezo.doctorip.viewmodels.CheckSignLogicViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerAdsTabActivity;
import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentShowActivity;
import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentTabShowActivity;
import com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialog;
import com.solvezo.zhenlipai.activity.home.videomanager.fragments.AdsTabShowcaseFragment;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.viewmodel.UserViewModel;
import com.solvezo.zhenlipai.common.viewmodel.UserViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.CreateVideoTaskActivity;
import com.solvezo.zhenlipai.doctorip.CreateVideoTaskStandardActivity;
import com.solvezo.zhenlipai.doctorip.CreateVideoViewModel;
import com.solvezo.zhenlipai.doctorip.CreateVideoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.DesktopLoginShowActivity;
import com.solvezo.zhenlipai.doctorip.DocIpFileBrowserActivity;
import com.solvezo.zhenlipai.doctorip.DoctorIpBase2Fragment;
import com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity;
import com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector;
import com.solvezo.zhenlipai.doctorip.DoctorIpBaseFragment;
import com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity;
import com.solvezo.zhenlipai.doctorip.DoctorIpRecordsActivity;
import com.solvezo.zhenlipai.doctorip.FinishVideoDetailActivity;
import com.solvezo.zhenlipai.doctorip.MyEditingActivity;
import com.solvezo.zhenlipai.doctorip.ProjectInfoActivity;
import com.solvezo.zhenlipai.doctorip.ScriptDetailActivity;
import com.solvezo.zhenlipai.doctorip.ShowcaseActivity;
import com.solvezo.zhenlipai.doctorip.VideoDetailActivity;
import com.solvezo.zhenlipai.doctorip.VideoListActivity;
import com.solvezo.zhenlipai.doctorip.VideoModifyingListActivity;
import com.solvezo.zhenlipai.doctorip.VideoNeedAddListActivity;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.CloudProtocolActivity;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.DoctorIpAdsListActivity;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.MultiProjectActivity;
import com.solvezo.zhenlipai.doctorip.article.ArticleUrlInfoShowActivity;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordPanelFragment;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_CreateDoctorIpApiServiceFactory;
import com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_CreateDoctorIpDatabaseFactory;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.editoptions.EditOptionChooseActivity;
import com.solvezo.zhenlipai.doctorip.editoptions.EditOptionGridFragment;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.fragment.ProjectInfoFragment;
import com.solvezo.zhenlipai.doctorip.intergrate.DoctorSingletonBaseFragment;
import com.solvezo.zhenlipai.doctorip.intergrate.DoctorSingletonBaseFragment_MembersInjector;
import com.solvezo.zhenlipai.doctorip.intergrate.DoctorSingletonMainFragment;
import com.solvezo.zhenlipai.doctorip.intergrate.SingletonMainViewModel;
import com.solvezo.zhenlipai.doctorip.intergrate.SingletonMainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.records.DownloadRecordsFragment;
import com.solvezo.zhenlipai.doctorip.records.UploadRecordsFragment;
import com.solvezo.zhenlipai.doctorip.repositories.ContractRepository;
import com.solvezo.zhenlipai.doctorip.repositories.DownloadRecordRepository;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptHistoryRepository;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptRepository;
import com.solvezo.zhenlipai.doctorip.repositories.ShootRemindRepository;
import com.solvezo.zhenlipai.doctorip.repositories.TransportRepository;
import com.solvezo.zhenlipai.doctorip.repositories.UploadRecordRepository;
import com.solvezo.zhenlipai.doctorip.repositories.VideoListRepository;
import com.solvezo.zhenlipai.doctorip.script.PersonalScriptListActivity;
import com.solvezo.zhenlipai.doctorip.script.ScriptChooserActivity;
import com.solvezo.zhenlipai.doctorip.script.ScriptDetailFragment;
import com.solvezo.zhenlipai.doctorip.script.ScriptHistoryListActivity;
import com.solvezo.zhenlipai.doctorip.script.ScriptHistoryListFragment;
import com.solvezo.zhenlipai.doctorip.script.ScriptListFragment;
import com.solvezo.zhenlipai.doctorip.script.ScriptSearchActivity;
import com.solvezo.zhenlipai.doctorip.script.ScriptSpecialListFragment;
import com.solvezo.zhenlipai.doctorip.script2.SpecialScriptListActivity;
import com.solvezo.zhenlipai.doctorip.signature.ContractListActivity;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureDoctorViewModel;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureDoctorViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.signature3.ui.MultiMaterialListActivity;
import com.solvezo.zhenlipai.doctorip.template.AiTemplateTasksActivity;
import com.solvezo.zhenlipai.doctorip.template.AiTemplateVideoFragment;
import com.solvezo.zhenlipai.doctorip.template.AiTemplateVideoViewModel;
import com.solvezo.zhenlipai.doctorip.template.AiTemplateVideoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.template.ui.AiEditFailedFragment;
import com.solvezo.zhenlipai.doctorip.template.ui.AiEditProcessingFragment;
import com.solvezo.zhenlipai.doctorip.template.ui.AiTemplateTasksFragment;
import com.solvezo.zhenlipai.doctorip.template.ui.AiTemplateTasksViewModel;
import com.solvezo.zhenlipai.doctorip.template.ui.AiTemplateTasksViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.MainProjectInfoViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.MainProjectInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptRecommendViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptRecommendViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptSearchViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptSearchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.ShootRemindViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ShootRemindViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.TaskCoverUploadViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.TaskCoverUploadViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.TransportViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.TransportViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.UploadListViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.UploadListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.VideoListViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.VideoListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.VideoScriptViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.VideoScriptViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.service.DoctorIpUploadService;
import com.solvezo.zhenlipai.service.DoctorIpUploadService_MembersInjector;
import com.solvezo.zhenlipai.service.VideoDownloadService;
import com.solvezo.zhenlipai.service.VideoDownloadService_MembersInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

/**
 * Holds only nested types and the static builder() entry point. The private constructor means no
 * instance of this outer class is ever created, so all state lives in the component objects built
 * below.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {
  private DaggerMainApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on every call. Two separate builders produce two independent root
   * components, each with its own cached database, API service and login repository, so an app
   * must build the root only once to keep those objects shared.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Root builder with exactly one required input. The caller sets the ApplicationContextModule and
   * then calls build().
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called, and build() refuses to proceed
     * while it is null.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * The null check runs at set time, so a null argument fails here with NullPointerException
     * instead of surfacing later in build(). Calling this again replaces the earlier module, so
     * the last call wins.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when the module was never set. The
     * module goes to SingletonCImpl, whose constructor fills all five providers before returning,
     * so the returned component is immediately usable. Each call creates a new root with fresh
     * singleton caches.
     */
    public MainApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Builder for the retained component, created by SingletonCImpl.retainedComponentBuilder. The
   * root is fixed when the builder is made, so the retained component and everything below it read
   * the same root providers. The caller supplies only the SavedStateHandleHolder.
   */
  private static final class ActivityRetainedCBuilder implements MainApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ActivityRetainedC build() {
      // The setter must be called before build(). Otherwise this throws IllegalStateException, and
      // no retained component or lifecycle provider is created.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Created by ActivityRetainedCImpl.activityComponentBuilder with the root and retained
   * components already bound. The caller supplies only the Activity.
   */
  private static final class ActivityCBuilder implements MainApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ActivityC build() {
      // Requires the Activity to have been set. The ancestor components were fixed when this
      // builder was created, so every activity component made from one retained component shares
      // that retained component's lifecycle object.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Obtained from ActivityCImpl.fragmentComponentBuilder. It carries the root, retained and
   * activity components, so the fragment component can use the activity's repository factory and
   * ViewModel factory wiring.
   */
  private static final class FragmentCBuilder implements MainApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.FragmentC build() {
      // Fails with IllegalStateException if fragment(...) was not called. The three ancestors are
      // passed through unchanged.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Obtained from FragmentCImpl.viewWithFragmentComponentBuilder and carries all four ancestor
   * components. The View must be set before build().
   */
  private static final class ViewWithFragmentCBuilder implements MainApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Obtained from ActivityCImpl.viewComponentBuilder. Unlike ViewWithFragmentCBuilder it carries
   * no fragment component, so a view component built here sits directly under an activity.
   */
  private static final class ViewCBuilder implements MainApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Needs a SavedStateHandle and a ViewModelLifecycle from the caller. Its parents are only the
   * root and retained components, not an activity, so ViewModel bindings can reach root and
   * retained objects and the handle, but never an Activity or Fragment.
   */
  private static final class ViewModelCBuilder implements MainApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewModelC build() {
      // The two checks run in this order, so when both values are missing the error names
      // SavedStateHandle first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // ViewModelCImpl's constructor creates all 26 SwitchingProvider objects up front. Building
      // one ViewModel component therefore costs 26 small allocations even when only one ViewModel
      // is then requested.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Obtained from SingletonCImpl.serviceComponentBuilder. A service component hangs directly off
   * the root, so it sees the singleton providers but no activity or retained object.
   */
  private static final class ServiceCBuilder implements MainApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ServiceC build() {
      // Requires service(...) first, or build() throws IllegalStateException.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Keeps references to its four ancestors and declares no injection methods and no bindings of
   * its own. A view placed under a fragment gets nothing here beyond what its ancestors expose.
   */
  private static final class ViewWithFragmentCImpl extends MainApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Fragment component. Most of its inject methods do nothing. Three fragment types receive a
   * value, each through a private helper that calls a members injector with an object from the
   * root or the activity component.
   */
  private static final class FragmentCImpl extends MainApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Set to this before the constructor body runs, so it is non-null when passed to
     * ViewWithFragmentCBuilder.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * This method and the other empty inject methods below leave the instance untouched. Calling
     * them is harmless and has no ordering requirement.
     */
    @Override
    public void injectProjectInfoFragment(ProjectInfoFragment projectInfoFragment) {
    }

    @Override
    public void injectAudioRecordPanelFragment(AudioRecordPanelFragment audioRecordPanelFragment) {
    }

    @Override
    public void injectProgressDialog(
        ProgressDialog progressDialog) {
    }

    @Override
    public void injectDoctorSingletonPersonalFragment(DoctorSingletonPersonalFragment doctorSingletonPersonalFragment) {
      // Delegates to a helper that returns the instance, and the return value is not used here.
      injectDoctorSingletonPersonalFragment2(doctorSingletonPersonalFragment);
    }

    @Override
    public void injectAdsTabShowcaseFragment(AdsTabShowcaseFragment adsTabShowcaseFragment) {
    }

    @Override
    public void injectScriptListFragment(ScriptListFragment scriptListFragment) {
    }

    @Override
    public void injectScriptSpecialListFragment(ScriptSpecialListFragment scriptSpecialListFragment) {
    }

    @Override
    public void injectDoctorIpBase2Fragment(DoctorIpBase2Fragment doctorIpBase2Fragment) {
    }

    @Override
    public void injectDoctorIpBaseFragment(DoctorIpBaseFragment doctorIpBaseFragment) {
    }

    @Override
    public void injectDoctorSingletonBaseFragment(DoctorSingletonBaseFragment doctorSingletonBaseFragment) {
      // Goes through the same helper pattern as the personal fragment, but the value comes from
      // the activity component instead of the root.
      injectDoctorSingletonBaseFragment2(doctorSingletonBaseFragment);
    }

    @Override
    public void injectDoctorSingletonMainFragment(DoctorSingletonMainFragment doctorSingletonMainFragment) {
      injectDoctorSingletonMainFragment2(doctorSingletonMainFragment);
    }

    @Override
    public void injectUploadRecordsFragment(UploadRecordsFragment uploadRecordsFragment) {
    }

    @Override
    public void injectDownloadRecordsFragment(DownloadRecordsFragment downloadRecordsFragment) {
    }

    @Override
    public void injectScriptHistoryListFragment(ScriptHistoryListFragment scriptHistoryListFragment) {
    }

    @Override
    public void injectScriptDetailFragment(ScriptDetailFragment scriptDetailFragment) {
    }

    @Override
    public void injectEditOptionGridFragment(EditOptionGridFragment editOptionGridFragment) {
    }

    @Override
    public void injectIntroduceFragment(IntroduceFragment introduceFragment) {
    }

    @Override
    public void injectAiTemplateVideoFragment(AiTemplateVideoFragment aiTemplateVideoFragment) {
    }

    @Override
    public void injectAiEditFailedFragment(AiEditFailedFragment aiEditFailedFragment) {
    }

    @Override
    public void injectAiEditProcessingFragment(AiEditProcessingFragment aiEditProcessingFragment) {
    }

    @Override
    public void injectAiTemplateTasksFragment(AiTemplateTasksFragment aiTemplateTasksFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the enclosing activity component, so fragments use the same ViewModel key set
      // and the same kind of ViewModelCBuilder as their activity. A ViewModel class served in an
      // activity is served identically in its fragments. Each call still builds a new factory
      // object.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Returns a new builder on each call, preloaded with this fragment component so that each
      // view component knows the fragment it sits under.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    private DoctorSingletonPersonalFragment injectDoctorSingletonPersonalFragment2(
        DoctorSingletonPersonalFragment instance) {
      // Reads the root's cached LoginUserRepository. Every DoctorSingletonPersonalFragment
      // therefore receives the same object that the ViewModels and TransportRepository get from
      // that provider.
      DoctorSingletonPersonalFragment_MembersInjector.injectMLoginUserRepository(instance, singletonCImpl.loginUserRepositoryProvider.get());
      return instance;
    }

    private DoctorSingletonBaseFragment injectDoctorSingletonBaseFragment2(
        DoctorSingletonBaseFragment instance) {
      // activityCImpl.downloadRecordRepository() builds a new repository on each call. Each
      // fragment gets its own DownloadRecordRepository, while the database, API service and
      // network checker inside it are the root's shared instances.
      DoctorSingletonBaseFragment_MembersInjector.injectMDownloadRepository(instance, activityCImpl.downloadRecordRepository());
      return instance;
    }

    private DoctorSingletonMainFragment injectDoctorSingletonMainFragment2(
        DoctorSingletonMainFragment instance) {
      // Uses the base fragment's members injector, so DoctorSingletonMainFragment receives exactly
      // what DoctorSingletonBaseFragment receives. A member declared only on the main fragment
      // would not be set by this line.
      DoctorSingletonBaseFragment_MembersInjector.injectMDownloadRepository(instance, activityCImpl.downloadRecordRepository());
      return instance;
    }
  }

  /**
   * Declares no injection methods and no bindings. It only keeps its three ancestors for any code
   * that walks up from a view component.
   */
  private static final class ViewCImpl extends MainApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Activity component. It offers a per-call DownloadRecordRepository factory and the ViewModel
   * factory wiring for its activity and its fragments.
   */
  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed to FragmentCBuilder and ViewCBuilder, so child components can call back into this
     * activity's repository factory and ViewModel factory.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Not cached: every call constructs a new DownloadRecordRepository. Two activities, or an
     * activity and one of its fragments, never share one. Only the three root objects passed in
     * are shared. The argument order is database, API service, then network checker.
     */
    private DownloadRecordRepository downloadRecordRepository() {
      return new DownloadRecordRepository(singletonCImpl.createDoctorIpDatabaseProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    /**
     * MainActivity, and each other activity whose inject method here is empty, receives no members
     * from this component.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectMultiProjectActivity(MultiProjectActivity multiProjectActivity) {
    }

    @Override
    public void injectCreateVideoTaskActivity(CreateVideoTaskActivity createVideoTaskActivity) {
      // Like each non-empty activity inject method here, this delegates to a private helper that
      // sets one value through DoctorIpBaseActivity_MembersInjector.
      injectCreateVideoTaskActivity2(createVideoTaskActivity);
    }

    @Override
    public void injectDoctorIpBaseActivity(DoctorIpBaseActivity doctorIpBaseActivity) {
      injectDoctorIpBaseActivity2(doctorIpBaseActivity);
    }

    @Override
    public void injectScriptChooserActivity(ScriptChooserActivity scriptChooserActivity) {
    }

    @Override
    public void injectScriptHistoryListActivity(ScriptHistoryListActivity scriptHistoryListActivity) {
    }

    @Override
    public void injectAudioRecordActivity(AudioRecordActivity audioRecordActivity) {
    }

    @Override
    public void injectDoctorIpMainActivity(DoctorIpMainActivity doctorIpMainActivity) {
      injectDoctorIpMainActivity2(doctorIpMainActivity);
    }

    @Override
    public void injectScriptDetailActivity(ScriptDetailActivity scriptDetailActivity) {
      injectScriptDetailActivity2(scriptDetailActivity);
    }

    @Override
    public void injectDesktopLoginShowActivity(DesktopLoginShowActivity desktopLoginShowActivity) {
    }

    @Override
    public void injectScriptSearchActivity(ScriptSearchActivity scriptSearchActivity) {
      injectScriptSearchActivity2(scriptSearchActivity);
    }

    @Override
    public void injectMultiMaterialListActivity(MultiMaterialListActivity multiMaterialListActivity) {
    }

    @Override
    public void injectVideoModifyingListActivity(VideoModifyingListActivity videoModifyingListActivity) {
      injectVideoModifyingListActivity2(videoModifyingListActivity);
    }

    @Override
    public void injectArticleUrlInfoShowActivity(
        ArticleUrlInfoShowActivity articleUrlInfoShowActivity) {
    }

    @Override
    public void injectVideoNeedAddListActivity(VideoNeedAddListActivity videoNeedAddListActivity) {
      injectVideoNeedAddListActivity2(videoNeedAddListActivity);
    }

    @Override
    public void injectShowcaseActivity(ShowcaseActivity showcaseActivity) {
      injectShowcaseActivity2(showcaseActivity);
    }

    @Override
    public void injectFinishVideoDetailActivity(FinishVideoDetailActivity finishVideoDetailActivity) {
      injectFinishVideoDetailActivity2(finishVideoDetailActivity);
    }

    @Override
    public void injectPersonalScriptListActivity(PersonalScriptListActivity personalScriptListActivity) {
      injectPersonalScriptListActivity2(personalScriptListActivity);
    }

    @Override
    public void injectSpecialScriptListActivity(SpecialScriptListActivity specialScriptListActivity) {
      injectSpecialScriptListActivity2(specialScriptListActivity);
    }

    @Override
    public void injectEditOptionChooseActivity(EditOptionChooseActivity editOptionChooseActivity) {
    }

    @Override
    public void injectVideoListActivity(VideoListActivity videoListActivity) {
      injectVideoListActivity2(videoListActivity);
    }

    @Override
    public void injectContractListActivity(ContractListActivity contractListActivity) {
    }

    @Override
    public void injectMyEditingActivity(MyEditingActivity myEditingActivity) {
      injectMyEditingActivity2(myEditingActivity);
    }

    @Override
    public void injectVideoManagerContentTabShowActivity(
        VideoManagerContentTabShowActivity videoManagerContentTabShowActivity) {
    }

    @Override
    public void injectDoctorIpRecordsActivity(DoctorIpRecordsActivity doctorIpRecordsActivity) {
      injectDoctorIpRecordsActivity2(doctorIpRecordsActivity);
    }

    @Override
    public void injectDoctorIpAdsListActivity(DoctorIpAdsListActivity doctorIpAdsListActivity) {
      injectDoctorIpAdsListActivity2(doctorIpAdsListActivity);
    }

    @Override
    public void injectLoginActivity(com.solvezo.doctorip.account.LoginActivity loginActivity) {
    }

    @Override
    public void injectProjectInfoActivity(ProjectInfoActivity projectInfoActivity) {
      injectProjectInfoActivity2(projectInfoActivity);
    }

    @Override
    public void injectVideoDetailActivity(VideoDetailActivity videoDetailActivity) {
      injectVideoDetailActivity2(videoDetailActivity);
    }

    @Override
    public void injectVideoManagerContentShowActivity(
        VideoManagerContentShowActivity videoManagerContentShowActivity) {
    }

    @Override
    public void injectVideoManagerAdsTabActivity(VideoManagerAdsTabActivity videoManagerAdsTabActivity) {
    }

    @Override
    public void injectCreateVideoTaskStandardActivity(
        CreateVideoTaskStandardActivity createVideoTaskStandardActivity) {
      injectCreateVideoTaskStandardActivity2(createVideoTaskStandardActivity);
    }

    @Override
    public void injectDocIpFileBrowserActivity(DocIpFileBrowserActivity docIpFileBrowserActivity) {
    }

    @Override
    public void injectCloudProtocolActivity(CloudProtocolActivity cloudProtocolActivity) {
    }

    @Override
    public void injectAiTemplateTasksActivity(AiTemplateTasksActivity aiTemplateTasksActivity) {
      injectAiTemplateTasksActivity2(aiTemplateTasksActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call pairs the current key set with a fresh ViewModelCBuilder. That builder carries
      // only the root and retained components, so no ViewModel made through it can depend on this
      // Activity. The builder is new and unfilled, and Hilt's factory supplies the handle and
      // lifecycle before building.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Hilt's ViewModel factory uses this set to decide which requested classes it must build
      // through getHiltViewModelMap. A ViewModel class missing from this set is not served by that
      // map, even if it has a provider. The set holds the same 26 classes as the map, and the two
      // must be changed together. Hilt's runtime looks keys up by Class, so the class names are
      // wrapped in a LazyClassKeyMap, which matches a Class by its name.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(26).put(AiTemplateTasksViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(AiTemplateVideoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(AudioRecordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(CheckSignLogicViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(ContractListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(CreateVideoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(DownloadListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(MainProjectInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(MultiContractLogicViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(ScriptDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(ScriptHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(ScriptListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(ScriptRecommendViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(ScriptSearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(ShootRemindViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(SignatureDoctorViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(SingletonMainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(TaskCoverUploadViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(TransportViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(UploadListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(UserViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(VideoListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(VideoQuantityTagViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(VideoScriptViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(VideoTemplateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new, unfilled builder. The caller must set both the SavedStateHandle and the
      // ViewModelLifecycle before build(), or build() throws IllegalStateException.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private CreateVideoTaskActivity injectCreateVideoTaskActivity2(CreateVideoTaskActivity instance) {
      // Each activity type has its own helper, but every helper makes the same single call with a
      // new repository from downloadRecordRepository(). An activity type added later that needs
      // this value must get a matching inject method and helper.
      DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, downloadRecordRepository());
      return instance;
    }

    private DoctorIpBaseActivity injectDoctorIpBaseActivity2(DoctorIpBaseActivity instance) {
      DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, downloadRecordRepository());
      return instance;
    }

    private DoctorIpMainActivity injectDoctorIpMainActivity2(DoctorIpMainActivity instance) {
      DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, downloadRecordRepository());
      return instance;
    }

    private ScriptDetailActivity injectScriptDetailActivity2(ScriptDetailActivity instance) {
      DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, downloadRecordRepository());
      return instance;
    }

    private ScriptSearchActivity injectScriptSearchActivity2(ScriptSearchActivity instance) {
      DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, downloadRecordRepository());
      return instance;
    }

    private VideoModifyingListActivity injectVideoModifyingListActivity2(
        VideoModifyingListActivity instance) {
      DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, downloadRecordRepository());
      return instance;
    }

    private VideoNeedAddListActivity injectVideoNeedAddListActivity2(
        VideoNeedAddListActivity instance) {
      DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, downloadRecordRepository());
      return instance;
    }

    private ShowcaseActivity injectShowcaseActivity2(ShowcaseActivity instance) {
      DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, downloadRecordRepository());
      return instance;
    }

    private FinishVideoDetailActivity injectFinishVideoDetailActivity2(
        FinishVideoDetailActivity instance) {
      DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, downloadRecordRepository());
      return instance;
    }

    private PersonalScriptListActivity injectPersonalScriptListActivity2(
        PersonalScriptListActivity instance) {
      DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, downloadRecordRepository());
      return instance;
    }

    private SpecialScriptListActivity injectSpecialScriptListActivity2(
        SpecialScriptListActivity instance) {
      DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, downloadRecordRepository());
      return instance;
    }

    private VideoListActivity injectVideoListActivity2(VideoListActivity instance) {
      DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, downloadRecordRepository());
      return instance;
    }

    private MyEditingActivity injectMyEditingActivity2(MyEditingActivity instance) {
      DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, downloadRecordRepository());
      return instance;
    }

    private DoctorIpRecordsActivity injectDoctorIpRecordsActivity2(DoctorIpRecordsActivity instance) {
      DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, downloadRecordRepository());
      return instance;
    }

    private ProjectInfoActivity injectProjectInfoActivity2(ProjectInfoActivity instance) {
      DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, downloadRecordRepository());
      return instance;
    }

    private VideoDetailActivity injectVideoDetailActivity2(VideoDetailActivity instance) {
      DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, downloadRecordRepository());
      return instance;
    }

    private DoctorIpAdsListActivity injectDoctorIpAdsListActivity2(DoctorIpAdsListActivity instance) {
      DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, downloadRecordRepository());
      return instance;
    }

    private CreateVideoTaskStandardActivity injectCreateVideoTaskStandardActivity2(
        CreateVideoTaskStandardActivity instance) {
      DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, downloadRecordRepository());
      return instance;
    }

    private AiTemplateTasksActivity injectAiTemplateTasksActivity2(
        AiTemplateTasksActivity instance) {
      DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, downloadRecordRepository());
      // Like every helper here, this returns its argument, though the public inject methods ignore
      // the result.
      return instance;
    }
  }

  /**
   * Service component with two inject methods. Each service receives the root's shared database
   * plus repositories built fresh for that one injection.
   */
  private static final class ServiceCImpl extends MainApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    /**
     * A new repository on each call, like the activity's factory. The database handed to the
     * service below and the one passed into this repository's constructor come from the same root
     * provider, so they are the same object.
     */
    private UploadRecordRepository uploadRecordRepository() {
      return new UploadRecordRepository(singletonCImpl.createDoctorIpDatabaseProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    /**
     * Builds a LogReporter from the application Context supplied by the root module. It is not
     * built from the Service, so the reporter receives no reference to the service instance.
     */
    private LogReporter logReporter() {
      return new LogReporter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * A separate copy of ActivityCImpl.downloadRecordRepository that reads the same three root
     * providers, so both build repositories over identical shared objects.
     */
    private DownloadRecordRepository downloadRecordRepository() {
      return new DownloadRecordRepository(singletonCImpl.createDoctorIpDatabaseProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    @Override
    public void injectDoctorIpUploadService(DoctorIpUploadService doctorIpUploadService) {
      injectDoctorIpUploadService2(doctorIpUploadService);
    }

    @Override
    public void injectVideoDownloadService(VideoDownloadService videoDownloadService) {
      injectVideoDownloadService2(videoDownloadService);
    }

    private DoctorIpUploadService injectDoctorIpUploadService2(DoctorIpUploadService instance) {
      // Members are set in the order database, repository, reporter. The database comes straight
      // from the root provider, so it is the same object that uploadRecordRepository() passes to
      // the repository's constructor.
      DoctorIpUploadService_MembersInjector.injectMDatabase(instance, singletonCImpl.createDoctorIpDatabaseProvider.get());
      DoctorIpUploadService_MembersInjector.injectMRepository(instance, uploadRecordRepository());
      DoctorIpUploadService_MembersInjector.injectMLogReporter(instance, logReporter());
      return instance;
    }

    private VideoDownloadService injectVideoDownloadService2(VideoDownloadService instance) {
      // Same pattern as the upload service but without a LogReporter: the root database, plus a
      // new DownloadRecordRepository built for this injection.
      VideoDownloadService_MembersInjector.injectMDatabase(instance, singletonCImpl.createDoctorIpDatabaseProvider.get());
      VideoDownloadService_MembersInjector.injectMDownloadRecordRepository(instance, downloadRecordRepository());
      return instance;
    }
  }

  /**
   * ViewModel component, built from one SavedStateHandle and one ViewModelLifecycle. Its
   * constructor creates 26 uncached providers and exposes them to Hilt through a map keyed by
   * class name.
   */
  private static final class ViewModelCImpl extends MainApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * This is set before the constructor body runs, so initialize can hand a non-null
     * viewModelCImpl to each of the 26 SwitchingProvider instances it creates.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Read by SwitchingProvider.get for each ViewModel whose constructor takes a SavedStateHandle.
     * Every ViewModel created from this component instance receives this same handle.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * None of these 26 fields is wrapped in DoubleCheck, so each get() constructs a new ViewModel.
     * Reuse of a created ViewModel is left to whoever calls the provider.
     */
    private Provider<AiTemplateTasksViewModel> aiTemplateTasksViewModelProvider;

    private Provider<AiTemplateVideoViewModel> aiTemplateVideoViewModelProvider;

    private Provider<AudioRecordViewModel> audioRecordViewModelProvider;

    private Provider<CheckSignLogicViewModel> checkSignLogicViewModelProvider;

    private Provider<ContractListViewModel> contractListViewModelProvider;

    private Provider<CreateVideoViewModel> createVideoViewModelProvider;

    private Provider<DownloadListViewModel> downloadListViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainProjectInfoViewModel> mainProjectInfoViewModelProvider;

    private Provider<MultiContractLogicViewModel> multiContractLogicViewModelProvider;

    private Provider<ScriptDetailViewModel> scriptDetailViewModelProvider;

    private Provider<ScriptHistoryViewModel> scriptHistoryViewModelProvider;

    private Provider<ScriptListViewModel> scriptListViewModelProvider;

    private Provider<ScriptRecommendViewModel> scriptRecommendViewModelProvider;

    private Provider<ScriptSearchViewModel> scriptSearchViewModelProvider;

    private Provider<ShootRemindViewModel> shootRemindViewModelProvider;

    private Provider<SignatureDoctorViewModel> signatureDoctorViewModelProvider;

    private Provider<SingletonMainViewModel> singletonMainViewModelProvider;

    private Provider<TaskCoverUploadViewModel> taskCoverUploadViewModelProvider;

    private Provider<TransportViewModel> transportViewModelProvider;

    private Provider<UploadListViewModel> uploadListViewModelProvider;

    private Provider<UserViewModel> userViewModelProvider;

    private Provider<VideoListViewModel> videoListViewModelProvider;

    private Provider<VideoQuantityTagViewModel> videoQuantityTagViewModelProvider;

    private Provider<VideoScriptViewModel> videoScriptViewModelProvider;

    private Provider<VideoTemplateViewModel> videoTemplateViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // initialize runs last, after the handle field is assigned. Providers read savedStateHandle
      // only inside get(), and this order keeps the field set before any provider can be reached.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Every factory method from here to videoListRepository returns a new object on each call.
     * Only the singletonCImpl providers they read from are cached.
     */
    private LogReporter logReporter() {
      return new LogReporter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private ContractRepository contractRepository() {
      // ContractRepository here, and ShootRemindRepository and ScriptHistoryRepository below, take
      // only the API service and the network checker, with no database.
      return new ContractRepository(singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private DownloadRecordRepository downloadRecordRepository() {
      return new DownloadRecordRepository(singletonCImpl.createDoctorIpDatabaseProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private ScriptRepository scriptRepository() {
      return new ScriptRepository(singletonCImpl.createDoctorIpDatabaseProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private ShootRemindRepository shootRemindRepository() {
      return new ShootRemindRepository(singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private ScriptHistoryRepository scriptHistoryRepository() {
      return new ScriptHistoryRepository(singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private TransportRepository transportRepository() {
      // TransportRepository differs from the other repositories. It takes the database and the
      // root's LoginUserRepository, with no API service and no network checker.
      return new TransportRepository(singletonCImpl.createDoctorIpDatabaseProvider.get(), singletonCImpl.loginUserRepositoryProvider.get());
    }

    private UploadRecordRepository uploadRecordRepository() {
      return new UploadRecordRepository(singletonCImpl.createDoctorIpDatabaseProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private VideoListRepository videoListRepository() {
      return new VideoListRepository(singletonCImpl.createDoctorIpDatabaseProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // The ViewModel ids run 0 through 25 and follow the ViewModel simple names in alphabetical
      // order. Each id must equal the case in
      // SwitchingProvider.get that constructs the field's type. Adding a ViewModel means adding a
      // field, an id here, a case in get(), an entry in getHiltViewModelMap and an entry in
      // getViewModelKeys, and raising the expected map size. That example turns 26 entries into
      // 27.
      this.aiTemplateTasksViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.aiTemplateVideoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.audioRecordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.checkSignLogicViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.contractListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.createVideoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.downloadListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.mainProjectInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.multiContractLogicViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.scriptDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.scriptHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      // Worked example: a request for
      // com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel finds this provider in
      // getHiltViewModelMap. Its get() runs case 12, which builds new ScriptListViewModel(handle,
      // new ScriptRepository(db, api, net), loginRepo). Here db, api, net and loginRepo are the
      // root's cached objects.
      this.scriptListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.scriptRecommendViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.scriptSearchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.shootRemindViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.signatureDoctorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.singletonMainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.taskCoverUploadViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.transportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.uploadListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.userViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.videoListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.videoQuantityTagViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.videoScriptViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.videoTemplateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The string keys are fully qualified class names. They must be exactly the names of the
      // classes the paired provider builds, or a lookup by class name will miss. The expected size
      // of 26 matches the 26 providers, ids 0 through 25. The raw (Provider) cast is needed
      // because Provider<AudioRecordViewModel> is not a Provider<ViewModel> under Java's
      // invariant generics. The cast drops the type argument so that every entry fits the one map
      // type.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(com.google.common.collect.ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(26).put("com.solvezo.zhenlipai.doctorip.template.ui.AiTemplateTasksViewModel", ((Provider) aiTemplateTasksViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.template.AiTemplateVideoViewModel", ((Provider) aiTemplateVideoViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel", ((Provider) audioRecordViewModelProvider)).put("com.solvezo.doctorip.viewmodels.CheckSignLogicViewModel", ((Provider) checkSignLogicViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel", ((Provider) contractListViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.CreateVideoViewModel", ((Provider) createVideoViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel", ((Provider) downloadListViewModelProvider)).put("com.solvezo.doctorip.account.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.MainProjectInfoViewModel", ((Provider) mainProjectInfoViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel", ((Provider) multiContractLogicViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel", ((Provider) scriptDetailViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel", ((Provider) scriptHistoryViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel", ((Provider) scriptListViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptRecommendViewModel", ((Provider) scriptRecommendViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptSearchViewModel", ((Provider) scriptSearchViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.ShootRemindViewModel", ((Provider) shootRemindViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.signature2.SignatureDoctorViewModel", ((Provider) signatureDoctorViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.intergrate.SingletonMainViewModel", ((Provider) singletonMainViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.TaskCoverUploadViewModel", ((Provider) taskCoverUploadViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.TransportViewModel", ((Provider) transportViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.UploadListViewModel", ((Provider) uploadListViewModelProvider)).put("com.solvezo.zhenlipai.common.viewmodel.UserViewModel", ((Provider) userViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.VideoListViewModel", ((Provider) videoListViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel", ((Provider) videoQuantityTagViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.VideoScriptViewModel", ((Provider) videoScriptViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel", ((Provider) videoTemplateViewModelProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Returns an empty map, so no ViewModel class has an entry for assisted creation. Every
      // ViewModel is served through getHiltViewModelMap.
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Maps an integer id to a ViewModel constructor. One class then serves all 26 ViewModel types
     * instead of one provider class each.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Selects the case in get(). It is fixed at construction, so each provider always builds the
       * same ViewModel class.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Each call runs a constructor again, and nothing is cached at this level. The unchecked
        // cast is correct only while each field's type argument matches the class built for its
        // id.
        switch (id) {
          case 0: // com.solvezo.zhenlipai.doctorip.template.ui.AiTemplateTasksViewModel 
          // Cases 0, 1, 17 and 24 pass the API service and then the network checker. Cases 8, 9
          // and 23 pass the handle, then the network checker, then the API service. The order must
          // match each constructor.
          return (T) new AiTemplateTasksViewModel(singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 1: // com.solvezo.zhenlipai.doctorip.template.AiTemplateVideoViewModel 
          return (T) new AiTemplateVideoViewModel(singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 2: // com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel 
          // Gets the application Context from the root module, not an Activity context, so the
          // ViewModel receives no Activity reference.
          return (T) new AudioRecordViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // com.solvezo.doctorip.viewmodels.CheckSignLogicViewModel 
          // Takes no SavedStateHandle. viewModelCImpl.logReporter() builds a new LogReporter for
          // this ViewModel alone.
          return (T) new CheckSignLogicViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.logReporter());

          case 4: // com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel 
          // Gets a new ContractRepository together with the shared LoginUserRepository.
          return (T) new ContractListViewModel(viewModelCImpl.contractRepository(), singletonCImpl.loginUserRepositoryProvider.get());

          case 5: // com.solvezo.zhenlipai.doctorip.CreateVideoViewModel 
          // The only case with an empty constructor call, so this ViewModel depends on nothing in
          // the graph.
          return (T) new CreateVideoViewModel();

          case 6: // com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel 
          return (T) new DownloadListViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.downloadRecordRepository(), singletonCImpl.loginUserRepositoryProvider.get());

          case 7: // com.solvezo.doctorip.account.LoginViewModel 
          // Reads the root's cached LoginUserRepository, which was itself built from the cached
          // SharedPreferenceUtil. The login object seen here is the same one the personal fragment
          // receives.
          return (T) new LoginViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.loginUserRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 8: // com.solvezo.zhenlipai.doctorip.viewmodels.MainProjectInfoViewModel 
          return (T) new MainProjectInfoViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get());

          case 9: // com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel 
          return (T) new MultiContractLogicViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get());

          case 10: // com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel 
          // Cases 10, 12 and 14 each call scriptRepository() separately, so two script ViewModels
          // never share a repository object, though they share its database, API service and
          // checker.
          return (T) new ScriptDetailViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.scriptRepository(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 11: // com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel 
          return (T) new ScriptHistoryViewModel(viewModelCImpl.scriptHistoryRepository(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel 
          return (T) new ScriptListViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.scriptRepository(), singletonCImpl.loginUserRepositoryProvider.get());

          case 13: // com.solvezo.zhenlipai.doctorip.viewmodels.ScriptRecommendViewModel 
          // Uses scriptHistoryRepository() like case 11, but also takes the SavedStateHandle.
          return (T) new ScriptRecommendViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.scriptHistoryRepository(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14: // com.solvezo.zhenlipai.doctorip.viewmodels.ScriptSearchViewModel 
          return (T) new ScriptSearchViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.scriptRepository(), singletonCImpl.loginUserRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 15: // com.solvezo.zhenlipai.doctorip.viewmodels.ShootRemindViewModel 
          return (T) new ShootRemindViewModel(viewModelCImpl.shootRemindRepository());

          case 16: // com.solvezo.zhenlipai.doctorip.signature2.SignatureDoctorViewModel 
          // Besides case 3, this is the only ViewModel that receives a LogReporter, and the
          // reporter is built fresh for this call.
          return (T) new SignatureDoctorViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get(), viewModelCImpl.logReporter());

          case 17: // com.solvezo.zhenlipai.doctorip.intergrate.SingletonMainViewModel 
          return (T) new SingletonMainViewModel(singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 18: // com.solvezo.zhenlipai.doctorip.viewmodels.TaskCoverUploadViewModel 
          // Receives the Application from provideApplication rather than a Context. This is the
          // only case here that does so.
          return (T) new TaskCoverUploadViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 19: // com.solvezo.zhenlipai.doctorip.viewmodels.TransportViewModel 
          // transportRepository() brings in the shared LoginUserRepository, so this ViewModel
          // reaches login state through the repository rather than through a parameter of its own.
          return (T) new TransportViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.transportRepository());

          case 20: // com.solvezo.zhenlipai.doctorip.viewmodels.UploadListViewModel 
          return (T) new UploadListViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.uploadRecordRepository(), singletonCImpl.loginUserRepositoryProvider.get());

          case 21: // com.solvezo.zhenlipai.common.viewmodel.UserViewModel 
          return (T) new UserViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.loginUserRepositoryProvider.get());

          case 22: // com.solvezo.zhenlipai.doctorip.viewmodels.VideoListViewModel 
          return (T) new VideoListViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.videoListRepository(), singletonCImpl.loginUserRepositoryProvider.get());

          case 23: // com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel 
          return (T) new VideoQuantityTagViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get());

          case 24: // com.solvezo.zhenlipai.doctorip.viewmodels.VideoScriptViewModel 
          return (T) new VideoScriptViewModel(singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 25: // com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel 
          // The highest id. A ViewModel added later would take id 26 and need its own case here.
          return (T) new VideoTemplateViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          // initialize only ever passes ids 0 through 25, so this branch is reached only if a
          // field is given an id with no matching case.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Root component. It holds the five cached singleton providers and the application context module
   * that every Context-taking binding reads.
   */
  private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
    /**
     * Read by every binding that needs a Context or the Application, through provideContext or
     * provideApplication. It is assigned once in the constructor and never changes.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Handed to every SwitchingProvider and every child builder, so all components resolve shared
     * objects from this one root.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Not final, because initialize assigns it after the constructor starts. The javadoc on
     * initialize explains why no caller sees it null.
     */
    private Provider<DoctorIpDatabase> createDoctorIpDatabaseProvider;

    private Provider<VideoService> createDoctorIpApiServiceProvider;

    private Provider<NetworkChecker> networkCheckerProvider;

    /**
     * Read only by the LoginUserRepository case of SwitchingProvider below. No child component
     * reads it directly.
     */
    private Provider<SharedPreferenceUtil> createSharedPreferenceUtilProvider;

    /**
     * Shared by fragments, ViewModels and TransportRepository. It is created on the first get()
     * from the cached SharedPreferenceUtil.
     */
    private Provider<LoginUserRepository> loginUserRepositoryProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // The module is stored before initialize runs. Providers read it only when get() is first
      // called, so nothing touches it during construction.
      initialize(applicationContextModuleParam);

    }

    /**
     * This fills the five singleton providers, ids 0 through 4. The fields are not final and stay
     * null until this method runs. It is called from the constructor before the component is
     * returned from build(), so no other code ever sees a null provider.
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // DoubleCheck.provider caches the first object that the wrapped SwitchingProvider returns.
      // Every later get() returns that same object, and the first build is guarded so concurrent
      // callers still get one instance. Each of these five fields therefore holds one object per
      // SingletonCImpl, so every repository, ViewModel and service below shares one
      // DoctorIpDatabase, one VideoService and one NetworkChecker. Without the wrapper, each get()
      // would open a fresh database or API client.
      this.createDoctorIpDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<DoctorIpDatabase>(singletonCImpl, 0));
      this.createDoctorIpApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<VideoService>(singletonCImpl, 1));
      this.networkCheckerProvider = DoubleCheck.provider(new SwitchingProvider<NetworkChecker>(singletonCImpl, 2));
      // The field order does not follow the ids: SharedPreferenceUtil is id 4 but is assigned
      // before LoginUserRepository, id 3. DoubleCheck builds nothing until get(), so both fields
      // are already set when case 3 first reads createSharedPreferenceUtilProvider.
      this.createSharedPreferenceUtilProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferenceUtil>(singletonCImpl, 4));
      this.loginUserRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LoginUserRepository>(singletonCImpl, 3));
    }

    /**
     * MainApplication receives no members from this component.
     */
    @Override
    public void injectMainApplication(MainApplication mainApplication) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty set, so no binding supplies a value for this Hilt option and Hilt's
      // default applies.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Returns a new retained-component builder on each call, carrying this root. Each retained
      // component then gets its own lifecycle provider.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Returns a new service builder on each call. Every ServiceCImpl shares this root's five
      // providers.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Root-level id switch with five ids. initialize wraps every instance in DoubleCheck, so each
     * case's result is computed once and then reused for the life of this root.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase 
          // Database creation waits until the first get() of createDoctorIpDatabaseProvider
          // instead of happening when the component is built. Whichever thread calls get() first
          // bears that cost.
          return (T) DoctorIpModule_CreateDoctorIpDatabaseFactory.createDoctorIpDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.solvezo.zhenlipai.doctorip.network.VideoService 
          return (T) DoctorIpModule_CreateDoctorIpApiServiceFactory.createDoctorIpApiService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.solvezo.zhenlipai.dimodule.NetworkChecker 
          return (T) new NetworkChecker(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // com.solvezo.zhenlipai.dimodule.LoginUserRepository 
          // Depends on another root provider. The nested get() returns the cached
          // SharedPreferenceUtil, building it first if nothing has asked for it yet, so case 4 may
          // run inside case 3.
          return (T) new LoginUserRepository(singletonCImpl.createSharedPreferenceUtilProvider.get());

          case 4: // com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil 
          // Uses the class's static getInstance with the application Context. DoubleCheck then
          // keeps whatever object this first call returns.
          return (T) SharedPreferenceUtil.getInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // initialize only passes ids 0 through 4. An id with no case here fails on its first
          // get(), not while the component is being built.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Retained component and parent of both the activity and ViewModel components. Its only binding
   * is the ActivityRetainedLifecycle.
   */
  private static final class ActivityRetainedCImpl extends MainApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Wrapped in DoubleCheck, so getActivityRetainedLifecycle returns the same lifecycle object
      // on every call for this retained component. A different retained component gets its own
      // object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Every activity component built from here shares this retained component and its lifecycle
      // object.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switch shape as the root's SwitchingProvider, with a single id.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The factory method takes no arguments, so this value depends on nothing else in the
          // graph.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // initialize assigns only id 0, so any other id fails here on the first get().
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
