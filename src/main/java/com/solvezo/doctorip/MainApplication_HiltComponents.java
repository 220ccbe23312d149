/*
 * Declares the app's Hilt component tree. SingletonC is the root, with ServiceC and
 * ActivityRetainedC as its children. ActivityC and ViewModelC sit under ActivityRetainedC,
 * FragmentC and ViewC under ActivityC, and ViewWithFragmentC under FragmentC. Each parent gets a
 * child through a builder module that names the subcomponent and binds its Dagger builder to the
 * matching Hilt builder interface. The Hilt managers fetch those builders through the builder
 * entry points the parents implement. Each scope annotation makes its scoped bindings single per
 * instance of that component.
 */
package com.solvezo.doctorip;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * The component types of MainApplication's graph. Each type lists the injector interfaces of the
 * entry points it injects and the Hilt entry points the runtime casts it to;
 * DaggerMainApplication_HiltComponents_SingletonC implements them.
 */
public final class MainApplication_HiltComponents {
  /**
   * Private constructor: the class only groups the nested declarations and is never instantiated.
   */
  private MainApplication_HiltComponents() {
  }

  @Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  abstract interface ServiceCBuilderModule {
    /**
     * Aliases ServiceComponentBuilder to ServiceC.Builder. Code that asks for the generic Hilt
     * builder type gets this app's service builder.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC its child.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Exposes ActivityRetainedC.Builder under the Hilt type that SingletonC's retained-component
     * builder entry point returns.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so every activity component is built under a retained
   * component.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  abstract interface ActivityCBuilderModule {
    /**
     * Lets ActivityComponentManager obtain an ActivityC builder through ActivityC's parent without
     * naming this app's types.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, so ViewModelC shares the retained component as parent
   * with ActivityC.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  abstract interface ViewModelCBuilderModule {
    /**
     * Binds the Hilt view model builder type to ViewModelC.Builder, the builder
     * HiltViewModelFactory uses.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC: views whose context is an activity get ViewC as their component.
   */
  @Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  abstract interface ViewCBuilderModule {
    /**
     * Aliases ViewComponentBuilder to ViewC.Builder for ViewComponentManager.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each fragment component is a child of its host activity's
   * component.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  abstract interface FragmentCBuilderModule {
    /**
     * Gives FragmentComponentManager the FragmentC builder through ActivityC's
     * FragmentComponentBuilderEntryPoint.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, giving views inflated with a fragment's wrapped inflater a component
   * of their own.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Aliases the Hilt view-with-fragment builder type to ViewWithFragmentC.Builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Root component, one per application. ApplicationContextModule provides the context that
   * Hilt_MainApplication passes in when building it. The two installed builder modules make
   * ActivityRetainedC and ServiceC its children. Because it implements
   * MainApplication_GeneratedInjector, the cast in Hilt_MainApplication's injection succeeds. The
   * entry points let FragmentGetContextFix and the retained and service managers reach it.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MainApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Built once per service. It implements the injectors of the two listed services, so their Hilt
   * bases can cast the component and inject.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements com.solvezo.zhenlipai.service.DoctorIpUploadService_GeneratedInjector,
      com.solvezo.zhenlipai.service.VideoDownloadService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Extends the Hilt builder interface so the service manager can build this component knowing
     * only that type.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Parent of both ActivityC and ViewModelC. The lifecycle entry point exposes the retained
   * lifecycle to code using this component.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Returned by SingletonC's retained-component builder entry point.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * One per activity. It implements the injector of every activity listed, among them MainActivity
   * and LoginActivity, whose Hilt bases cast the component to these types. Its entry points back
   * getActivityFactory and the Hilt view model factory, and give the fragment and view managers
   * their builders.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements com.solvezo.zhenlipai.doctorip.template.AiTemplateTasksActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.article.ArticleUrlInfoShowActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.advertisement.ui.CloudProtocolActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.signature.ContractListActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.CreateVideoTaskActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.CreateVideoTaskStandardActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.DesktopLoginShowActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.DocIpFileBrowserActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.advertisement.ui.DoctorIpAdsListActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.DoctorIpRecordsActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.editoptions.EditOptionChooseActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.FinishVideoDetailActivity_GeneratedInjector,
      com.solvezo.doctorip.account.LoginActivity_GeneratedInjector,
      com.solvezo.doctorip.MainActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.signature3.ui.MultiMaterialListActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.advertisement.ui.MultiProjectActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.MyEditingActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.script.PersonalScriptListActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.ProjectInfoActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.script.ScriptChooserActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.ScriptDetailActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.script.ScriptHistoryListActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.script.ScriptSearchActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.ShowcaseActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.script2.SpecialScriptListActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.VideoDetailActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.VideoListActivity_GeneratedInjector,
      com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentShowActivity_GeneratedInjector,
      com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerAdsTabActivity_GeneratedInjector,
      com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentTabShowActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.VideoModifyingListActivity_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.VideoNeedAddListActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Fetched through ActivityRetainedC's activity builder entry point.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * One per Hilt view model. ViewModelFactoriesEntryPoint is how HiltViewModelFactory reaches the
   * view model factories from here.
   */
  @Subcomponent
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * Unlike the other builders this one is declared without abstract, which changes nothing for
     * an interface.
     */
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * View scope under ActivityC. Its ViewScoped bindings are single per view built from an activity
   * context.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * Reached through ActivityC's ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * One per fragment. It implements IntroduceFragment_GeneratedInjector, the cast in
   * Hilt_IntroduceFragment.inject, and the injectors of the other fragments listed.
   * FragmentEntryPoint backs getFragmentFactory.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements com.solvezo.zhenlipai.activity.home.videomanager.fragments.AdsTabShowcaseFragment_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.template.ui.AiEditFailedFragment_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.template.ui.AiEditProcessingFragment_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.template.ui.AiTemplateTasksFragment_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.template.AiTemplateVideoFragment_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.audio.AudioRecordPanelFragment_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.DoctorIpBase2Fragment_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseFragment_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.intergrate.DoctorSingletonBaseFragment_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.intergrate.DoctorSingletonMainFragment_GeneratedInjector,
      com.solvezo.doctorip.personal.DoctorSingletonPersonalFragment_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.records.DownloadRecordsFragment_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.editoptions.EditOptionGridFragment_GeneratedInjector,
      com.solvezo.doctorip.IntroduceFragment_GeneratedInjector,
      com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialog_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.fragment.ProjectInfoFragment_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.script.ScriptDetailFragment_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.script.ScriptHistoryListFragment_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.script.ScriptListFragment_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.script.ScriptSpecialListFragment_GeneratedInjector,
      com.solvezo.zhenlipai.doctorip.records.UploadRecordsFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Built by FragmentComponentManager with the fragment as seed; reached through ActivityC's
    // builder entry point.
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Carries the same ViewScoped scope as ViewC but sits under FragmentC, so its views can use
   * fragment-scoped bindings.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Obtained through FragmentC's ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
