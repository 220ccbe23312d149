package com.solvezo.doctorip;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.solvezo.ai_write.AiWriteMainActivity;
import com.solvezo.ai_write.network.AiWriteService;
import com.solvezo.ai_write.network.AiWriteServiceModule_CreateAiWriteServiceFactory;
import com.solvezo.ai_write.ui.docs.AiWriteDocumentListFragment;
import com.solvezo.ai_write.ui.docs.AiWriteDocumentListViewModel;
import com.solvezo.ai_write.ui.docs.AiWriteDocumentListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.ai_write.ui.main.AiWriteMainFragment;
import com.solvezo.ai_write.ui.main.AiWriteMainViewModel;
import com.solvezo.ai_write.ui.main.AiWriteMainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.doctorip.account.LoginViewModel;
import com.solvezo.doctorip.account.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.doctorip.personal.DoctorSingletonPersonalFragment;
import com.solvezo.doctorip.personal.DoctorSingletonPersonalFragment_MembersInjector;
import com.solvezo.doctorip.viewmodels.CheckSignLogicViewModel;
import com.solvezo.doctorip.viewmodels.CheckSignLogicViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.scan_login.BarScanMainActivity;
import com.solvezo.scan_login.ui.main.BarScanMainFragment;
import com.solvezo.scan_login.ui.main.BarScanMlViewModel;
import com.solvezo.scan_login.ui.main.BarScanMlViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.verifyui.BackVerifyBaseViewModel;
import com.solvezo.verifyui.BackVerifyBaseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.verifyui.BankVerifyBaseActivity;
import com.solvezo.verifyui.IdCardUploadVerifyBaseActivity;
import com.solvezo.verifyui.IdCardUploadViewModel;
import com.solvezo.verifyui.IdCardUploadViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.activity.home.videomanager.TipsViewModel;
import com.solvezo.zhenlipai.activity.home.videomanager.TipsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentShowActivity;
import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentTabShowActivity;
import com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialog;
import com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialogViewModel;
import com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.activity.home.videomanager.fragments.AdsTabShowcaseFragment;
import com.solvezo.zhenlipai.activity.home.videomanager.fragments.ContentShowFragment;
import com.solvezo.zhenlipai.activity.init.LoginActivity;
import com.solvezo.zhenlipai.activity.init.LoginActivity_MembersInjector;
import com.solvezo.zhenlipai.common.transport.TransportActivity;
import com.solvezo.zhenlipai.common.transport.TransportDI_CreateTaskDatabaseFactory;
import com.solvezo.zhenlipai.common.transport.TransportDownloadService;
import com.solvezo.zhenlipai.common.transport.TransportDownloadService_MembersInjector;
import com.solvezo.zhenlipai.common.transport.TransportTaskDatabase;
import com.solvezo.zhenlipai.common.transport.TransportUploadService;
import com.solvezo.zhenlipai.common.transport.TransportUploadService_MembersInjector;
import com.solvezo.zhenlipai.common.transport.download.DownloadFragment;
import com.solvezo.zhenlipai.common.transport.download.DownloadLocalDataSource;
import com.solvezo.zhenlipai.common.transport.download.DownloadTaskViewModel;
import com.solvezo.zhenlipai.common.transport.download.DownloadTaskViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.common.transport.main.MainFragment;
import com.solvezo.zhenlipai.common.transport.main.MainFragment_MembersInjector;
import com.solvezo.zhenlipai.common.transport.upload.UploadFragment;
import com.solvezo.zhenlipai.common.transport.upload.UploadLocalDataSource;
import com.solvezo.zhenlipai.common.transport.upload.UploadTaskViewModel;
import com.solvezo.zhenlipai.common.transport.upload.UploadTaskViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.viewmodel.UserViewModel;
import com.solvezo.zhenlipai.common.viewmodel.UserViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.dimodule.CommonDownloader;
import com.solvezo.zhenlipai.dimodule.CommonStorageRepository;
import com.solvezo.zhenlipai.dimodule.DIAdapter_CreateSharedPreferenceUtilFactory;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.AdvertisingActivity;
import com.solvezo.zhenlipai.doctorip.CreateVideoTaskActivity;
import com.solvezo.zhenlipai.doctorip.DesktopLoginShowActivity;
import com.solvezo.zhenlipai.doctorip.DoctorIpBase2Fragment;
import com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity;
import com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector;
import com.solvezo.zhenlipai.doctorip.DoctorIpBaseFragment;
import com.solvezo.zhenlipai.doctorip.DoctorIpEntryActivity;
import com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity;
import com.solvezo.zhenlipai.doctorip.DoctorIpRecordsActivity;
import com.solvezo.zhenlipai.doctorip.DoctorSignatureStartActivity;
import com.solvezo.zhenlipai.doctorip.FinishVideoDetailActivity;
import com.solvezo.zhenlipai.doctorip.MyEditingActivity;
import com.solvezo.zhenlipai.doctorip.ProjectInfoActivity;
import com.solvezo.zhenlipai.doctorip.ScriptDetailActivity;
import com.solvezo.zhenlipai.doctorip.ShowcaseActivity;
import com.solvezo.zhenlipai.doctorip.SignaturePadActivity;
import com.solvezo.zhenlipai.doctorip.VideoDetailActivity;
import com.solvezo.zhenlipai.doctorip.VideoListActivity;
import com.solvezo.zhenlipai.doctorip.VideoModifyingListActivity;
import com.solvezo.zhenlipai.doctorip.VideoNeedAddListActivity;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementViewModel;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.DoctorIpAdsListActivity;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.MultiProjectActivity;
import com.solvezo.zhenlipai.doctorip.article.ArticleUrlInfoShowActivity;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordPanelFragment;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.detail.FinishVideoPlayerFragment;
import com.solvezo.zhenlipai.doctorip.detail.OriginVideoDetailFragment;
import com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_CreateDoctorIpApiServiceFactory;
import com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_CreateDoctorIpDatabaseFactory;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.editoptions.EditOptionChooseActivity;
import com.solvezo.zhenlipai.doctorip.editoptions.EditOptionGridFragment;
import com.solvezo.zhenlipai.doctorip.editoptions.EditVideoCategoryFragment;
import com.solvezo.zhenlipai.doctorip.editoptions.EditVideoListFragment;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateCategoryViewModel;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateCategoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateChooseViewModel;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateChooseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateListViewModel;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateListViewModel_HiltModules_KeyModule_ProvideFactory;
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
import com.solvezo.zhenlipai.doctorip.invite.InviteActivity;
import com.solvezo.zhenlipai.doctorip.invite.InviteViewModel;
import com.solvezo.zhenlipai.doctorip.invite.InviteViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardFragment;
import com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardRepository;
import com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardViewModel;
import com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.messageboard.ReviewBoardActivity;
import com.solvezo.zhenlipai.doctorip.messageboard.datasource.MessageBoardLocalSource;
import com.solvezo.zhenlipai.doctorip.messageboard.datasource.MessageBoardRemoteSource;
import com.solvezo.zhenlipai.doctorip.network.QiniuOssUploader;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.records.DownloadRecordsFragment;
import com.solvezo.zhenlipai.doctorip.records.UploadRecordsFragment;
import com.solvezo.zhenlipai.doctorip.repositories.ContractRepository;
import com.solvezo.zhenlipai.doctorip.repositories.DownloadRecordRepository;
import com.solvezo.zhenlipai.doctorip.repositories.PrivateScriptRemoteSource;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptHistoryRepository;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptRepository;
import com.solvezo.zhenlipai.doctorip.repositories.ShowcaseRepository;
import com.solvezo.zhenlipai.doctorip.repositories.SignIdentifyRepository;
import com.solvezo.zhenlipai.doctorip.repositories.SignatureLocalSource;
import com.solvezo.zhenlipai.doctorip.repositories.SignatureRemoteSource;
import com.solvezo.zhenlipai.doctorip.repositories.SignatureRepository;
import com.solvezo.zhenlipai.doctorip.repositories.TipsRemoteSource;
import com.solvezo.zhenlipai.doctorip.repositories.TransportRepository;
import com.solvezo.zhenlipai.doctorip.repositories.TutorialRepository;
import com.solvezo.zhenlipai.doctorip.repositories.UploadRecordRepository;
import com.solvezo.zhenlipai.doctorip.repositories.VideoListRepository;
import com.solvezo.zhenlipai.doctorip.repositories.VideoTaskRepository;
import com.solvezo.zhenlipai.doctorip.script.PersonalScriptListActivity;
import com.solvezo.zhenlipai.doctorip.script.ScriptChooserActivity;
import com.solvezo.zhenlipai.doctorip.script.ScriptDetailFragment;
import com.solvezo.zhenlipai.doctorip.script.ScriptHistoryListActivity;
import com.solvezo.zhenlipai.doctorip.script.ScriptHistoryListFragment;
import com.solvezo.zhenlipai.doctorip.script.ScriptListFragment;
import com.solvezo.zhenlipai.doctorip.script.ScriptSearchActivity;
import com.solvezo.zhenlipai.doctorip.script.ScriptSpecialListFragment;
import com.solvezo.zhenlipai.doctorip.script2.NestedScriptListFragment;
import com.solvezo.zhenlipai.doctorip.script2.SpecialScriptListActivity;
import com.solvezo.zhenlipai.doctorip.signature.ContractDownloadActivity;
import com.solvezo.zhenlipai.doctorip.signature.ContractListActivity;
import com.solvezo.zhenlipai.doctorip.signature.ContractShowActivity;
import com.solvezo.zhenlipai.doctorip.signature.RejectFeedbackActivity;
import com.solvezo.zhenlipai.doctorip.signature.RenewContractSignatureActivity;
import com.solvezo.zhenlipai.doctorip.signature.SignIdentifyActivity;
import com.solvezo.zhenlipai.doctorip.signature.SignaturePadFragment;
import com.solvezo.zhenlipai.doctorip.signature2.CardConfirmActivity;
import com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel;
import com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.signature2.DocIpBankVerifyViewModel;
import com.solvezo.zhenlipai.doctorip.signature2.DocIpBankVerifyViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.signature2.DocIpIdCardVerifyViewModel;
import com.solvezo.zhenlipai.doctorip.signature2.DocIpIdCardVerifyViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.signature2.FileLoaderViewModel;
import com.solvezo.zhenlipai.doctorip.signature2.FileLoaderViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.signature2.IdCardActivity;
import com.solvezo.zhenlipai.doctorip.signature2.MultiContractShowActivity;
import com.solvezo.zhenlipai.doctorip.signature2.MultiSignatureActivity;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureDoctorViewModel;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureDoctorViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureLogicViewModel;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureLogicViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureTemplateViewModel;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureTemplateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.signature2.StepSignatureActivity;
import com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractInfoViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.signature3.MultiSignatureLogicViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.MultiSignatureLogicViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.signature3.YiKuInfoViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.YiKuInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.signature3.ui.CardConfirm2Activity;
import com.solvezo.zhenlipai.doctorip.signature3.ui.CardConfirm3Activity;
import com.solvezo.zhenlipai.doctorip.signature3.ui.CardConfirmYiLuTongXing;
import com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractListActivity;
import com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractListViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractSignatureActivity;
import com.solvezo.zhenlipai.doctorip.signature3.ui.MultiFillInfoActivity;
import com.solvezo.zhenlipai.doctorip.signature3.ui.MultiMaterialListActivity;
import com.solvezo.zhenlipai.doctorip.signature3.ui.SignatureGuideActivity;
import com.solvezo.zhenlipai.doctorip.ui.desktop.DesktopLoginShowFragment;
import com.solvezo.zhenlipai.doctorip.ui.desktop.DesktopLoginShowViewModel;
import com.solvezo.zhenlipai.doctorip.ui.desktop.DesktopLoginShowViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.videolist.VideoListEditingFragment;
import com.solvezo.zhenlipai.doctorip.videolist.VideoListEditingFragment_MembersInjector;
import com.solvezo.zhenlipai.doctorip.videolist.VideoListFinishedFragment;
import com.solvezo.zhenlipai.doctorip.videolist.VideoListModifyingFragment;
import com.solvezo.zhenlipai.doctorip.videolist.VideoListModifyingFragment_MembersInjector;
import com.solvezo.zhenlipai.doctorip.videolist.VideoListNeedAddFragment;
import com.solvezo.zhenlipai.doctorip.videolist.VideoListNeedAddFragment_MembersInjector;
import com.solvezo.zhenlipai.doctorip.videolist.VideoListReviewingFragment;
import com.solvezo.zhenlipai.doctorip.videolist.VideoListReviewingFragment_MembersInjector;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContentShowViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContentShowViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContractDownloadViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContractDownloadViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContractRenewViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContractRenewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.MainProjectInfoViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.MainProjectInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.MaterialListViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.MaterialListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.MultiSignViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.MultiSignViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.PrivateScriptViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.PrivateScriptViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.RejectFeedbackViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.RejectFeedbackViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.RenewPlanViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.RenewPlanViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptCategoryViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptCategoryViewModel_HiltModules_KeyModule_ProvideFactory;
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
import com.solvezo.zhenlipai.doctorip.viewmodels.ShowcaseListViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ShowcaseListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel_HiltModules_KeyModule_ProvideFactory;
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
import com.solvezo.zhenlipai.doctorip.viewmodels.VideoTaskViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.VideoTaskViewModel_HiltModules_KeyModule_ProvideFactory;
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
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

/**
 * The dependency graph for MainApplication. The singleton component roots the graph. Retained,
 * activity, fragment, view and ViewModel components hang below it, and the service component hangs
 * directly off the singleton.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {
  private DaggerMainApplication_HiltComponents_SingletonC() {
  }

  /**
   * Entry point for creating the root component. The caller must supply an
   * ApplicationContextModule before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * This collects the one module the root component needs. Setters reject null, and build()
   * rejects a module that was never set.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module is rejected here with a NullPointerException instead of failing later inside
      // a provider.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public MainApplication_HiltComponents.SingletonC build() {
      // build() throws IllegalStateException if applicationContextModule was never set. Every
      // singleton that needs a Context depends on this module.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Each build() creates an independent SingletonCImpl with its own cached providers. Two
      // calls would give two databases, two API services and two login repositories.
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * This builds the retained component, which sits between the singleton and activity components.
   * It requires a SavedStateHandleHolder.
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
      // A retained component cannot be built without a SavedStateHandleHolder. A missing holder
      // fails here with IllegalStateException.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * This builds one activity component. It carries the singleton and retained parents so the
   * activity can reach both.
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
      // The Activity must be supplied before build(). A missing one throws IllegalStateException
      // here and not at injection time.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * This builds a fragment component under a given activity. The fragment's injections can use the
   * activity's factory methods.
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
      // The Fragment must be set before build(). A missing one throws here.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * This builds a view component for a view inside a fragment. It keeps all four parent
   * components.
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
      // The View must be set before build(). A missing one throws here.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * This builds a view component attached directly to an activity, without a fragment parent.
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
      // As with the fragment-bound view builder, a missing View fails here.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * This builds one ViewModel component per ViewModel creation. It is given the handle and
   * lifecycle for that ViewModel.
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
      // Both SavedStateHandle and ViewModelLifecycle are required. Whichever is missing first is
      // reported, and no ViewModelCImpl is built.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * This builds a service component. It sees only the singleton graph, with no activity or
   * retained parent.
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
      // The Service must be supplied. A missing one throws IllegalStateException here.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * This component only stores its parents and adds no bindings. Views injected through it can use
   * only what the parents expose.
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
   * Fragment component. Fragments that receive fields get them through the private inject...2
   * helpers below. The rest have empty inject methods.
   */
  private static final class FragmentCImpl extends MainApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Each call returns a new VideoListRepository. The four video-list fragments below therefore
     * never share a repository object, although all of them wrap the same singleton
     * DoctorIpDatabase, VideoService and NetworkChecker.
     */
    private VideoListRepository videoListRepository() {
      return new VideoListRepository(singletonCImpl.createDoctorIpDatabaseProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    /**
     * The empty inject bodies in this component mean the fragment has no fields this graph sets.
     * The methods must still exist because the component type declares one per fragment.
     */
    @Override
    public void injectProjectInfoFragment(ProjectInfoFragment projectInfoFragment) {
    }

    @Override
    public void injectAudioRecordPanelFragment(AudioRecordPanelFragment audioRecordPanelFragment) {
    }

    @Override
    public void injectSignaturePadFragment(SignaturePadFragment signaturePadFragment) {
    }

    @Override
    public void injectProgressDialog(
        ProgressDialog progressDialog) {
    }

    @Override
    public void injectDoctorSingletonPersonalFragment(DoctorSingletonPersonalFragment doctorSingletonPersonalFragment) {
      // Delegates to a helper that performs the actual field assignments and returns the same
      // instance.
      injectDoctorSingletonPersonalFragment2(doctorSingletonPersonalFragment);
    }

    @Override
    public void injectContentShowFragment(ContentShowFragment contentShowFragment) {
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
    public void injectOriginVideoDetailFragment(OriginVideoDetailFragment originVideoDetailFragment) {
    }

    @Override
    public void injectMainFragment(MainFragment mainFragment) {
      injectMainFragment2(mainFragment);
    }

    @Override
    public void injectDownloadFragment(DownloadFragment downloadFragment) {
    }

    @Override
    public void injectUploadFragment(UploadFragment uploadFragment) {
    }

    @Override
    public void injectVideoListFinishedFragment(
        VideoListFinishedFragment videoListFinishedFragment) {
    }

    @Override
    public void injectFinishVideoPlayerFragment(
        FinishVideoPlayerFragment finishVideoPlayerFragment) {
    }

    @Override
    public void injectDoctorSingletonBaseFragment(DoctorSingletonBaseFragment doctorSingletonBaseFragment) {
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
    public void injectNestedScriptListFragment(NestedScriptListFragment nestedScriptListFragment) {
    }

    @Override
    public void injectVideoListEditingFragment(
        VideoListEditingFragment videoListEditingFragment) {
      injectVideoListEditingFragment2(videoListEditingFragment);
    }

    @Override
    public void injectVideoListModifyingFragment(
        VideoListModifyingFragment videoListModifyingFragment) {
      injectVideoListModifyingFragment2(videoListModifyingFragment);
    }

    @Override
    public void injectVideoListNeedAddFragment(
        VideoListNeedAddFragment videoListNeedAddFragment) {
      injectVideoListNeedAddFragment2(videoListNeedAddFragment);
    }

    @Override
    public void injectVideoListReviewingFragment(
        VideoListReviewingFragment videoListReviewingFragment) {
      injectVideoListReviewingFragment2(videoListReviewingFragment);
    }

    @Override
    public void injectEditOptionGridFragment(EditOptionGridFragment editOptionGridFragment) {
    }

    @Override
    public void injectEditVideoListFragment(EditVideoListFragment editVideoListFragment) {
    }

    @Override
    public void injectDesktopLoginShowFragment(DesktopLoginShowFragment desktopLoginShowFragment) {
    }

    @Override
    public void injectEditVideoCategoryFragment(EditVideoCategoryFragment editVideoCategoryFragment) {
    }

    @Override
    public void injectMessageBoardFragment(MessageBoardFragment messageBoardFragment) {
    }

    @Override
    public void injectIntroduceFragment(IntroduceFragment introduceFragment) {
    }

    @Override
    public void injectAiWriteMainFragment(AiWriteMainFragment aiWriteMainFragment) {
    }

    @Override
    public void injectAiWriteDocumentListFragment(
        AiWriteDocumentListFragment aiWriteDocumentListFragment) {
    }

    @Override
    public void injectBarScanMainFragment(BarScanMainFragment barScanMainFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments do not get a factory of their own. They reuse the activity's key set and
      // builder, so a ViewModel requested from a fragment is built from the same bindings as one
      // requested from the activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // The fragment-bound view builder keeps the fragment component, so view injection could
      // reach fragment bindings if any are added.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    private DoctorSingletonPersonalFragment injectDoctorSingletonPersonalFragment2(
        DoctorSingletonPersonalFragment instance) {
      DoctorSingletonPersonalFragment_MembersInjector.injectMLoginUserRepository(instance, singletonCImpl.loginUserRepositoryProvider.get());
      return instance;
    }

    private MainFragment injectMainFragment2(MainFragment instance) {
      // MainFragment and DoctorSingletonPersonalFragment both receive the one cached
      // LoginUserRepository, so a login change seen by one is the same object the other reads.
      MainFragment_MembersInjector.injectMUserRepository(instance, singletonCImpl.loginUserRepositoryProvider.get());
      return instance;
    }

    private DoctorSingletonBaseFragment injectDoctorSingletonBaseFragment2(
        DoctorSingletonBaseFragment instance) {
      // This calls ActivityCImpl's private factory method. Java allows this because all these
      // nested classes share one enclosing top-level class. The method builds a new
      // DownloadRecordRepository on every injection, so each fragment gets its own repository over
      // the shared singleton database, API service and network checker.
      DoctorSingletonBaseFragment_MembersInjector.injectMDownloadRepository(instance, activityCImpl.downloadRecordRepository());
      return instance;
    }

    private DoctorSingletonMainFragment injectDoctorSingletonMainFragment2(
        DoctorSingletonMainFragment instance) {
      // DoctorSingletonMainFragment uses the base-class injector because the injected field is
      // declared on DoctorSingletonBaseFragment. The main fragment only inherits that field. If
      // the field is redeclared or renamed in the subclass, this call must change with it.
      DoctorSingletonBaseFragment_MembersInjector.injectMDownloadRepository(instance, activityCImpl.downloadRecordRepository());
      return instance;
    }

    private VideoListEditingFragment injectVideoListEditingFragment2(
        VideoListEditingFragment instance) {
      // Editing, modifying, need-add and reviewing fragments each use their own class's injector,
      // because mRepository is declared separately on each of them rather than on a shared base.
      VideoListEditingFragment_MembersInjector.injectMRepository(instance, videoListRepository());
      return instance;
    }

    private VideoListModifyingFragment injectVideoListModifyingFragment2(
        VideoListModifyingFragment instance) {
      VideoListModifyingFragment_MembersInjector.injectMRepository(instance, videoListRepository());
      return instance;
    }

    private VideoListNeedAddFragment injectVideoListNeedAddFragment2(
        VideoListNeedAddFragment instance) {
      VideoListNeedAddFragment_MembersInjector.injectMRepository(instance, videoListRepository());
      return instance;
    }

    private VideoListReviewingFragment injectVideoListReviewingFragment2(
        VideoListReviewingFragment instance) {
      VideoListReviewingFragment_MembersInjector.injectMRepository(instance, videoListRepository());
      return instance;
    }
  }

  /**
   * Like the fragment-bound view component, this holds only parent references and adds no
   * bindings.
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
   * Activity component. It offers per-call LogReporter and DownloadRecordRepository factories and
   * the ViewModel factory wiring for its activity and its fragments.
   */
  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * A new LogReporter is created per injected activity. It keeps only the application context,
     * so it does not hold the activity.
     */
    private LogReporter logReporter() {
      return new LogReporter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private DownloadRecordRepository downloadRecordRepository() {
      return new DownloadRecordRepository(singletonCImpl.createDoctorIpDatabaseProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    /**
     * An empty body means this activity has no fields set by this graph.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectReviewBoardActivity(ReviewBoardActivity reviewBoardActivity) {
    }

    @Override
    public void injectCardConfirmActivity(CardConfirmActivity cardConfirmActivity) {
    }

    @Override
    public void injectStepSignatureActivity(StepSignatureActivity stepSignatureActivity) {
    }

    @Override
    public void injectRenewContractSignatureActivity(RenewContractSignatureActivity renewContractSignatureActivity) {
    }

    @Override
    public void injectMultiProjectActivity(MultiProjectActivity multiProjectActivity) {
    }

    @Override
    public void injectWelcomeActivity(WelcomeActivity welcomeActivity) {
      injectWelcomeActivity2(welcomeActivity);
    }

    @Override
    public void injectSignIdentifyActivity(SignIdentifyActivity signIdentifyActivity) {
    }

    @Override
    public void injectSignatureGuideActivity(SignatureGuideActivity signatureGuideActivity) {
    }

    @Override
    public void injectContractDownloadActivity(ContractDownloadActivity contractDownloadActivity) {
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
      injectLoginActivity2(loginActivity);
    }

    @Override
    public void injectCreateVideoTaskActivity(CreateVideoTaskActivity createVideoTaskActivity) {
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
    public void injectMultiFillInfoActivity(MultiFillInfoActivity multiFillInfoActivity) {
    }

    @Override
    public void injectMultiContractListActivity(MultiContractListActivity multiContractListActivity) {
    }

    @Override
    public void injectMultiContractShowActivity(MultiContractShowActivity multiContractShowActivity) {
    }

    @Override
    public void injectAudioRecordActivity(AudioRecordActivity audioRecordActivity) {
    }

    @Override
    public void injectDoctorIpMainActivity(DoctorIpMainActivity doctorIpMainActivity) {
      injectDoctorIpMainActivity2(doctorIpMainActivity);
    }

    @Override
    public void injectContractShowActivity(ContractShowActivity contractShowActivity) {
    }

    @Override
    public void injectRejectFeedbackActivity(RejectFeedbackActivity rejectFeedbackActivity) {
    }

    @Override
    public void injectScriptDetailActivity(ScriptDetailActivity scriptDetailActivity) {
      injectScriptDetailActivity2(scriptDetailActivity);
    }

    @Override
    public void injectDesktopLoginShowActivity(DesktopLoginShowActivity desktopLoginShowActivity) {
    }

    @Override
    public void injectSignaturePadActivity(SignaturePadActivity signaturePadActivity) {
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
    public void injectInviteActivity(InviteActivity inviteActivity) {
    }

    @Override
    public void injectIdCardUploadVerifyBaseActivity(
        IdCardUploadVerifyBaseActivity idCardUploadVerifyBaseActivity) {
    }

    @Override
    public void injectArticleUrlInfoShowActivity(
        ArticleUrlInfoShowActivity articleUrlInfoShowActivity) {
    }

    @Override
    public void injectMultiSignatureActivity(MultiSignatureActivity multiSignatureActivity) {
    }

    @Override
    public void injectBankVerifyBaseActivity(BankVerifyBaseActivity bankVerifyBaseActivity) {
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
    public void injectAdvertisingActivity(AdvertisingActivity advertisingActivity) {
      injectAdvertisingActivity2(advertisingActivity);
    }

    @Override
    public void injectCardConfirm2Activity(CardConfirm2Activity cardConfirm2Activity) {
    }

    @Override
    public void injectCardConfirmYiLuTongXing(CardConfirmYiLuTongXing cardConfirmYiLuTongXing) {
    }

    @Override
    public void injectPersonalScriptListActivity(PersonalScriptListActivity personalScriptListActivity) {
      injectPersonalScriptListActivity2(personalScriptListActivity);
    }

    @Override
    public void injectTransportActivity(TransportActivity transportActivity) {
    }

    @Override
    public void injectSpecialScriptListActivity(SpecialScriptListActivity specialScriptListActivity) {
      injectSpecialScriptListActivity2(specialScriptListActivity);
    }

    @Override
    public void injectCardConfirm3Activity(CardConfirm3Activity cardConfirm3Activity) {
    }

    @Override
    public void injectEditOptionChooseActivity(EditOptionChooseActivity editOptionChooseActivity) {
    }

    @Override
    public void injectVideoListActivity(VideoListActivity videoListActivity) {
      injectVideoListActivity2(videoListActivity);
    }

    @Override
    public void injectIdCardActivity(IdCardActivity idCardActivity) {
    }

    @Override
    public void injectMultiContractSignatureActivity(
        MultiContractSignatureActivity multiContractSignatureActivity) {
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
    public void injectAiWriteMainActivity(AiWriteMainActivity aiWriteMainActivity) {
    }

    @Override
    public void injectBarScanMainActivity(BarScanMainActivity barScanMainActivity) {
    }

    @Override
    public void injectDoctorIpEntryActivity(DoctorIpEntryActivity doctorIpEntryActivity) {
    }

    @Override
    public void injectLoginActivity(com.solvezo.doctorip.account.LoginActivity loginActivity) {
    }

    @Override
    public void injectProjectInfoActivity(ProjectInfoActivity projectInfoActivity) {
      injectProjectInfoActivity2(projectInfoActivity);
    }

    @Override
    public void injectDoctorSignatureStartActivity(
        DoctorSignatureStartActivity doctorSignatureStartActivity) {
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
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // A new ViewModelCBuilder is created on every call. Each ViewModel therefore gets its own
      // ViewModelCImpl with its own SavedStateHandle, while all of them share this activity's
      // retained component and the singletons.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Hilt's ViewModel factory uses this set to decide which requested classes it must build
      // through getHiltViewModelMap. A ViewModel class missing from this set is not served by that
      // map, even if it has a provider. The set holds the same 64 classes as the map, and the two
      // must be changed together.
      return ImmutableSet.<String>of(AdvertisementViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AiWriteDocumentListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AiWriteMainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AudioRecordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BackVerifyBaseViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BarScanMlViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CardConfirm2ViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CardConfirm3ViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CardConfirmViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CheckSignLogicViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ContentShowViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ContractDownloadViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ContractListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ContractRenewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DesktopLoginShowViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DocIpBankVerifyViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DocIpIdCardVerifyViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DownloadListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DownloadTaskViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FileLoaderViewModel_HiltModules_KeyModule_ProvideFactory.provide(), IdCardUploadViewModel_HiltModules_KeyModule_ProvideFactory.provide(), IdCardViewModel_HiltModules_KeyModule_ProvideFactory.provide(), InviteViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainProjectInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MaterialListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MessageBoardViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MultiContractInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MultiContractListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MultiContractLogicViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MultiSignViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MultiSignatureLogicViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PrivateScriptViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProgressDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RejectFeedbackViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RenewContractSignatureViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RenewPlanViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ScriptCategoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ScriptDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ScriptHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ScriptListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ScriptRecommendViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ScriptSearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ShowcaseListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignIdentifyViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignatureDoctorViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignatureLogicViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignatureTemplateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SingletonMainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TaskCoverUploadViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TemplateCategoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TemplateChooseViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TemplateListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TipsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TransportViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UploadListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UploadTaskViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UserViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VideoListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VideoQuantityTagViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VideoScriptViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VideoTaskViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VideoTemplateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), YiKuInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Same construction as the factory above, so both paths build ViewModels against the same
      // retained parent.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragment components get this activity component as parent. Their injections can call its
      // private repository factory.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private WelcomeActivity injectWelcomeActivity2(WelcomeActivity instance) {
      // WelcomeActivity gets its own LogReporter, created from the application context.
      WelcomeActivity_MembersInjector.injectMLogReporter(instance, logReporter());
      return instance;
    }

    private LoginActivity injectLoginActivity2(LoginActivity instance) {
      // Only the zhenlipai LoginActivity receives a LogReporter here.
      LoginActivity_MembersInjector.injectMLogReporter(instance, logReporter());
      return instance;
    }

    private CreateVideoTaskActivity injectCreateVideoTaskActivity2(CreateVideoTaskActivity instance) {
      // Every activity from here down to DoctorIpAdsListActivity goes through
      // DoctorIpBaseActivity_MembersInjector. mDownloadRepository is declared on the base
      // activity, and these classes only inherit it. Each injection builds a separate
      // DownloadRecordRepository.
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

    private AdvertisingActivity injectAdvertisingActivity2(AdvertisingActivity instance) {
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
  }

  /**
   * The service component is parented only by the singleton, so services can never receive
   * activity-scoped objects.
   */
  private static final class ServiceCImpl extends MainApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    private DownloadLocalDataSource downloadLocalDataSource() {
      // The transport data sources use TransportTaskDatabase, a separate singleton from
      // DoctorIpDatabase. Download tasks seen by TransportDownloadService live in a different
      // store from the records that VideoDownloadService writes.
      return new DownloadLocalDataSource(singletonCImpl.createTaskDatabaseProvider.get());
    }

    private UploadLocalDataSource uploadLocalDataSource() {
      return new UploadLocalDataSource(singletonCImpl.createTaskDatabaseProvider.get());
    }

    private UploadRecordRepository uploadRecordRepository() {
      // Each DoctorIpUploadService injection gets its own UploadRecordRepository, backed by the
      // shared singletons.
      return new UploadRecordRepository(singletonCImpl.createDoctorIpDatabaseProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    /**
     * Each DoctorIpUploadService injection gets its own LogReporter, built from the application
     * context.
     */
    private LogReporter logReporter() {
      return new LogReporter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private DownloadRecordRepository downloadRecordRepository() {
      // Each VideoDownloadService injection gets a fresh DownloadRecordRepository over the shared
      // database and API service.
      return new DownloadRecordRepository(singletonCImpl.createDoctorIpDatabaseProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    @Override
    public void injectTransportDownloadService(TransportDownloadService transportDownloadService) {
      injectTransportDownloadService2(transportDownloadService);
    }

    @Override
    public void injectTransportUploadService(TransportUploadService transportUploadService) {
      injectTransportUploadService2(transportUploadService);
    }

    @Override
    public void injectDoctorIpUploadService(DoctorIpUploadService doctorIpUploadService) {
      injectDoctorIpUploadService2(doctorIpUploadService);
    }

    @Override
    public void injectVideoDownloadService(VideoDownloadService videoDownloadService) {
      injectVideoDownloadService2(videoDownloadService);
    }

    private TransportDownloadService injectTransportDownloadService2(
        TransportDownloadService instance) {
      // TransportDownloadService and TransportUploadService each get a fresh data source per
      // injection. Only the TransportTaskDatabase underneath is shared.
      TransportDownloadService_MembersInjector.injectMLocalDataSource(instance, downloadLocalDataSource());
      return instance;
    }

    private TransportUploadService injectTransportUploadService2(TransportUploadService instance) {
      TransportUploadService_MembersInjector.injectMLocalDataSource(instance, uploadLocalDataSource());
      return instance;
    }

    private DoctorIpUploadService injectDoctorIpUploadService2(DoctorIpUploadService instance) {
      // The database injected directly here and the one inside the UploadRecordRepository from the
      // next line are the same singleton instance. Writes through either path reach one
      // DoctorIpDatabase.
      DoctorIpUploadService_MembersInjector.injectMDatabase(instance, singletonCImpl.createDoctorIpDatabaseProvider.get());
      DoctorIpUploadService_MembersInjector.injectMRepository(instance, uploadRecordRepository());
      DoctorIpUploadService_MembersInjector.injectMLogReporter(instance, logReporter());
      return instance;
    }

    private VideoDownloadService injectVideoDownloadService2(VideoDownloadService instance) {
      // As with the upload service, the database passed here and the one wrapped by the
      // DownloadRecordRepository on the next line are one shared singleton.
      VideoDownloadService_MembersInjector.injectMDatabase(instance, singletonCImpl.createDoctorIpDatabaseProvider.get());
      VideoDownloadService_MembersInjector.injectMDownloadRecordRepository(instance, downloadRecordRepository());
      return instance;
    }
  }

  /**
   * One instance exists per created ViewModel. It holds that ViewModel's SavedStateHandle and one
   * provider per ViewModel class.
   */
  private static final class ViewModelCImpl extends MainApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * This is set before the constructor body runs, so initialize can hand a non-null
     * viewModelCImpl to each of the 64 SwitchingProvider instances it creates.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    private final SavedStateHandle savedStateHandle;

    private Provider<AdvertisementViewModel> advertisementViewModelProvider;

    private Provider<AiWriteDocumentListViewModel> aiWriteDocumentListViewModelProvider;

    private Provider<AiWriteMainViewModel> aiWriteMainViewModelProvider;

    private Provider<AudioRecordViewModel> audioRecordViewModelProvider;

    private Provider<BackVerifyBaseViewModel> backVerifyBaseViewModelProvider;

    private Provider<BarScanMlViewModel> barScanMlViewModelProvider;

    private Provider<CardConfirm2ViewModel> cardConfirm2ViewModelProvider;

    private Provider<CardConfirm3ViewModel> cardConfirm3ViewModelProvider;

    private Provider<CardConfirmViewModel> cardConfirmViewModelProvider;

    private Provider<CheckSignLogicViewModel> checkSignLogicViewModelProvider;

    private Provider<ContentShowViewModel> contentShowViewModelProvider;

    private Provider<ContractDownloadViewModel> contractDownloadViewModelProvider;

    private Provider<ContractListViewModel> contractListViewModelProvider;

    private Provider<ContractRenewViewModel> contractRenewViewModelProvider;

    private Provider<DesktopLoginShowViewModel> desktopLoginShowViewModelProvider;

    private Provider<DocIpBankVerifyViewModel> docIpBankVerifyViewModelProvider;

    private Provider<DocIpIdCardVerifyViewModel> docIpIdCardVerifyViewModelProvider;

    private Provider<DownloadListViewModel> downloadListViewModelProvider;

    private Provider<DownloadTaskViewModel> downloadTaskViewModelProvider;

    private Provider<FileLoaderViewModel> fileLoaderViewModelProvider;

    private Provider<IdCardUploadViewModel> idCardUploadViewModelProvider;

    private Provider<IdCardViewModel> idCardViewModelProvider;

    private Provider<InviteViewModel> inviteViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainProjectInfoViewModel> mainProjectInfoViewModelProvider;

    private Provider<MaterialListViewModel> materialListViewModelProvider;

    private Provider<MessageBoardViewModel> messageBoardViewModelProvider;

    private Provider<MultiContractInfoViewModel> multiContractInfoViewModelProvider;

    private Provider<MultiContractListViewModel> multiContractListViewModelProvider;

    private Provider<MultiContractLogicViewModel> multiContractLogicViewModelProvider;

    private Provider<MultiSignViewModel> multiSignViewModelProvider;

    private Provider<MultiSignatureLogicViewModel> multiSignatureLogicViewModelProvider;

    private Provider<PrivateScriptViewModel> privateScriptViewModelProvider;

    private Provider<ProgressDialogViewModel> progressDialogViewModelProvider;

    private Provider<RejectFeedbackViewModel> rejectFeedbackViewModelProvider;

    private Provider<RenewContractSignatureViewModel> renewContractSignatureViewModelProvider;

    private Provider<RenewPlanViewModel> renewPlanViewModelProvider;

    private Provider<ScriptCategoryViewModel> scriptCategoryViewModelProvider;

    private Provider<ScriptDetailViewModel> scriptDetailViewModelProvider;

    private Provider<ScriptHistoryViewModel> scriptHistoryViewModelProvider;

    private Provider<ScriptListViewModel> scriptListViewModelProvider;

    private Provider<ScriptRecommendViewModel> scriptRecommendViewModelProvider;

    private Provider<ScriptSearchViewModel> scriptSearchViewModelProvider;

    private Provider<ShowcaseListViewModel> showcaseListViewModelProvider;

    private Provider<SignIdentifyViewModel> signIdentifyViewModelProvider;

    private Provider<SignatureDoctorViewModel> signatureDoctorViewModelProvider;

    private Provider<SignatureLogicViewModel> signatureLogicViewModelProvider;

    private Provider<SignatureTemplateViewModel> signatureTemplateViewModelProvider;

    private Provider<SingletonMainViewModel> singletonMainViewModelProvider;

    private Provider<TaskCoverUploadViewModel> taskCoverUploadViewModelProvider;

    private Provider<TemplateCategoryViewModel> templateCategoryViewModelProvider;

    private Provider<TemplateChooseViewModel> templateChooseViewModelProvider;

    private Provider<TemplateListViewModel> templateListViewModelProvider;

    private Provider<TipsViewModel> tipsViewModelProvider;

    private Provider<TransportViewModel> transportViewModelProvider;

    private Provider<UploadListViewModel> uploadListViewModelProvider;

    private Provider<UploadTaskViewModel> uploadTaskViewModelProvider;

    private Provider<UserViewModel> userViewModelProvider;

    private Provider<VideoListViewModel> videoListViewModelProvider;

    private Provider<VideoQuantityTagViewModel> videoQuantityTagViewModelProvider;

    private Provider<VideoScriptViewModel> videoScriptViewModelProvider;

    private Provider<VideoTaskViewModel> videoTaskViewModelProvider;

    private Provider<VideoTemplateViewModel> videoTemplateViewModelProvider;

    private Provider<YiKuInfoViewModel> yiKuInfoViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // savedStateHandle is stored before initialize runs. The providers only read it later,
      // inside get(), so every ViewModel built by this component receives this exact handle.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Every factory method from here to videoTaskRepository returns a new object on each call.
     * Only the singletonCImpl providers they read from are cached.
     */
    private LogReporter logReporter() {
      return new LogReporter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private TutorialRepository tutorialRepository() {
      return new TutorialRepository(singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private ShowcaseRepository showcaseRepository() {
      return new ShowcaseRepository(singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private ContractRepository contractRepository() {
      return new ContractRepository(singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private DownloadRecordRepository downloadRecordRepository() {
      return new DownloadRecordRepository(singletonCImpl.createDoctorIpDatabaseProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    /**
     * The ViewModel-side transport data sources wrap the same TransportTaskDatabase that the
     * transport services use. ViewModels and services read one task store.
     */
    private DownloadLocalDataSource downloadLocalDataSource() {
      return new DownloadLocalDataSource(singletonCImpl.createTaskDatabaseProvider.get());
    }

    private MessageBoardLocalSource messageBoardLocalSource() {
      return new MessageBoardLocalSource(singletonCImpl.createDoctorIpDatabaseProvider.get());
    }

    private MessageBoardRemoteSource messageBoardRemoteSource() {
      return new MessageBoardRemoteSource(singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    /**
     * A MessageBoardRepository is built from a new local source and a new remote source. Only the
     * DoctorIpDatabase and VideoService below them are shared.
     */
    private MessageBoardRepository messageBoardRepository() {
      return new MessageBoardRepository(messageBoardLocalSource(), messageBoardRemoteSource());
    }

    private PrivateScriptRemoteSource privateScriptRemoteSource() {
      return new PrivateScriptRemoteSource(singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private ScriptRepository scriptRepository() {
      // ScriptRepository needs both the singleton VideoService and a PrivateScriptRemoteSource
      // that wraps that same VideoService. One API client serves both paths.
      return new ScriptRepository(singletonCImpl.createDoctorIpDatabaseProvider.get(), privateScriptRemoteSource(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private SignatureRemoteSource signatureRemoteSource() {
      return new SignatureRemoteSource(singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private SignatureLocalSource signatureLocalSource() {
      return new SignatureLocalSource(singletonCImpl.commonStorageRepositoryProvider.get());
    }

    private SignatureRepository signatureRepository() {
      // SignatureLocalSource is backed by the singleton CommonStorageRepository, so anything it
      // stores is visible to other users of that storage.
      return new SignatureRepository(signatureRemoteSource(), signatureLocalSource());
    }

    private ScriptHistoryRepository scriptHistoryRepository() {
      return new ScriptHistoryRepository(singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private SignIdentifyRepository signIdentifyRepository() {
      // SignIdentifyRepository uses four singletons and no unscoped parts, so all of its state
      // below the repository object is shared.
      return new SignIdentifyRepository(singletonCImpl.commonStorageRepositoryProvider.get(), singletonCImpl.loginUserRepositoryProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private TipsRemoteSource tipsRemoteSource() {
      return new TipsRemoteSource(singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private TransportRepository transportRepository() {
      // TransportRepository reads DoctorIpDatabase and not TransportTaskDatabase, unlike the
      // transport data sources.
      return new TransportRepository(singletonCImpl.createDoctorIpDatabaseProvider.get(), singletonCImpl.loginUserRepositoryProvider.get());
    }

    private UploadRecordRepository uploadRecordRepository() {
      return new UploadRecordRepository(singletonCImpl.createDoctorIpDatabaseProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private UploadLocalDataSource uploadLocalDataSource() {
      // UploadTaskViewModel and TransportUploadService each get separate UploadLocalDataSource
      // objects over the same TransportTaskDatabase.
      return new UploadLocalDataSource(singletonCImpl.createTaskDatabaseProvider.get());
    }

    private VideoListRepository videoListRepository() {
      return new VideoListRepository(singletonCImpl.createDoctorIpDatabaseProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private VideoTaskRepository videoTaskRepository() {
      return new VideoTaskRepository(singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    /**
     * Nothing here is wrapped in DoubleCheck, unlike the singleton providers. Every get() on these
     * providers constructs a new ViewModel. Keeping one instance per screen is left to the
     * ViewModelStore that asks the factory.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // The ViewModel ids run 0 through 63 and follow the ViewModel simple names in alphabetical
      // order. That is why CardConfirm2ViewModel (6) and CardConfirm3ViewModel (7) sort before
      // CardConfirmViewModel (8): '2' and '3' sort before 'V'. Each id must equal the case in
      // SwitchingProvider.get that constructs the field's type. Adding a ViewModel means adding a
      // field, an id here, a case in get(), an entry in getHiltViewModelMap and an entry in
      // getViewModelKeys, and raising the expected map size. That example turns 64 entries into
      // 65.
      this.advertisementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.aiWriteDocumentListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.aiWriteMainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.audioRecordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.backVerifyBaseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.barScanMlViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.cardConfirm2ViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.cardConfirm3ViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.cardConfirmViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.checkSignLogicViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.contentShowViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.contractDownloadViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.contractListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.contractRenewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.desktopLoginShowViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.docIpBankVerifyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.docIpIdCardVerifyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.downloadListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.downloadTaskViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.fileLoaderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.idCardUploadViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.idCardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.inviteViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.mainProjectInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.materialListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.messageBoardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.multiContractInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.multiContractListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.multiContractLogicViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.multiSignViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.multiSignatureLogicViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.privateScriptViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.progressDialogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.rejectFeedbackViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.renewContractSignatureViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.renewPlanViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.scriptCategoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.scriptDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.scriptHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.scriptListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.scriptRecommendViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.scriptSearchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.showcaseListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.signIdentifyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.signatureDoctorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.signatureLogicViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.signatureTemplateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
      this.singletonMainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
      this.taskCoverUploadViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
      this.templateCategoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
      this.templateChooseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
      this.templateListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
      this.tipsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
      this.transportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 54);
      this.uploadListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 55);
      this.uploadTaskViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 56);
      this.userViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 57);
      this.videoListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 58);
      this.videoQuantityTagViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 59);
      this.videoScriptViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 60);
      this.videoTaskViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 61);
      this.videoTemplateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 62);
      this.yiKuInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 63);
    }

    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The string keys are fully qualified class names. They must be exactly the names of the
      // classes the paired provider builds, or a lookup by class name will miss. The expected size
      // of 64 matches the 64 providers, ids 0 through 63. The raw (Provider) cast is needed
      // because Provider<AdvertisementViewModel> is not a Provider<ViewModel> under Java's
      // invariant generics. The cast drops the type argument so that every entry fits the one map
      // type.
      return com.google.common.collect.ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(64).put("com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementViewModel", ((Provider) advertisementViewModelProvider)).put("com.solvezo.ai_write.ui.docs.AiWriteDocumentListViewModel", ((Provider) aiWriteDocumentListViewModelProvider)).put("com.solvezo.ai_write.ui.main.AiWriteMainViewModel", ((Provider) aiWriteMainViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel", ((Provider) audioRecordViewModelProvider)).put("com.solvezo.verifyui.BackVerifyBaseViewModel", ((Provider) backVerifyBaseViewModelProvider)).put("com.solvezo.scan_login.ui.main.BarScanMlViewModel", ((Provider) barScanMlViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel", ((Provider) cardConfirm2ViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel", ((Provider) cardConfirm3ViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel", ((Provider) cardConfirmViewModelProvider)).put("com.solvezo.doctorip.viewmodels.CheckSignLogicViewModel", ((Provider) checkSignLogicViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.ContentShowViewModel", ((Provider) contentShowViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.ContractDownloadViewModel", ((Provider) contractDownloadViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel", ((Provider) contractListViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.ContractRenewViewModel", ((Provider) contractRenewViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.ui.desktop.DesktopLoginShowViewModel", ((Provider) desktopLoginShowViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.signature2.DocIpBankVerifyViewModel", ((Provider) docIpBankVerifyViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.signature2.DocIpIdCardVerifyViewModel", ((Provider) docIpIdCardVerifyViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel", ((Provider) downloadListViewModelProvider)).put("com.solvezo.zhenlipai.common.transport.download.DownloadTaskViewModel", ((Provider) downloadTaskViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.signature2.FileLoaderViewModel", ((Provider) fileLoaderViewModelProvider)).put("com.solvezo.verifyui.IdCardUploadViewModel", ((Provider) idCardUploadViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel", ((Provider) idCardViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.invite.InviteViewModel", ((Provider) inviteViewModelProvider)).put("com.solvezo.doctorip.account.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.MainProjectInfoViewModel", ((Provider) mainProjectInfoViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.MaterialListViewModel", ((Provider) materialListViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardViewModel", ((Provider) messageBoardViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.signature3.MultiContractInfoViewModel", ((Provider) multiContractInfoViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractListViewModel", ((Provider) multiContractListViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel", ((Provider) multiContractLogicViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.MultiSignViewModel", ((Provider) multiSignViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.signature3.MultiSignatureLogicViewModel", ((Provider) multiSignatureLogicViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.PrivateScriptViewModel", ((Provider) privateScriptViewModelProvider)).put("com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialogViewModel", ((Provider) progressDialogViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.RejectFeedbackViewModel", ((Provider) rejectFeedbackViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel", ((Provider) renewContractSignatureViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.RenewPlanViewModel", ((Provider) renewPlanViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptCategoryViewModel", ((Provider) scriptCategoryViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel", ((Provider) scriptDetailViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel", ((Provider) scriptHistoryViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel", ((Provider) scriptListViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptRecommendViewModel", ((Provider) scriptRecommendViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptSearchViewModel", ((Provider) scriptSearchViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.ShowcaseListViewModel", ((Provider) showcaseListViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel", ((Provider) signIdentifyViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.signature2.SignatureDoctorViewModel", ((Provider) signatureDoctorViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.signature2.SignatureLogicViewModel", ((Provider) signatureLogicViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.signature2.SignatureTemplateViewModel", ((Provider) signatureTemplateViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.intergrate.SingletonMainViewModel", ((Provider) singletonMainViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.TaskCoverUploadViewModel", ((Provider) taskCoverUploadViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateCategoryViewModel", ((Provider) templateCategoryViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateChooseViewModel", ((Provider) templateChooseViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateListViewModel", ((Provider) templateListViewModelProvider)).put("com.solvezo.zhenlipai.activity.home.videomanager.TipsViewModel", ((Provider) tipsViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.TransportViewModel", ((Provider) transportViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.UploadListViewModel", ((Provider) uploadListViewModelProvider)).put("com.solvezo.zhenlipai.common.transport.upload.UploadTaskViewModel", ((Provider) uploadTaskViewModelProvider)).put("com.solvezo.zhenlipai.common.viewmodel.UserViewModel", ((Provider) userViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.VideoListViewModel", ((Provider) videoListViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel", ((Provider) videoQuantityTagViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.VideoScriptViewModel", ((Provider) videoScriptViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.viewmodels.VideoTaskViewModel", ((Provider) videoTaskViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel", ((Provider) videoTemplateViewModelProvider)).put("com.solvezo.zhenlipai.doctorip.signature3.YiKuInfoViewModel", ((Provider) yiKuInfoViewModelProvider)).build();
    }

    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      // This is empty because every ViewModel here is built entirely from bound values and the
      // SavedStateHandle. No ViewModel takes extra arguments at creation time through an assisted
      // factory.
      return ImmutableMap.<String, Object>of();
    }

    /**
     * Maps an integer id to a ViewModel constructor. One class then serves all 64 ViewModel types
     * instead of one provider class each.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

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
        // There is no caching in this switch. Each call builds a new ViewModel, along with any
        // unscoped repository or LogReporter it needs. The objects it pulls from singletonCImpl
        // providers are still shared across all ViewModels.
        switch (id) {
          case 0: // com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementViewModel 
          return (T) new AdvertisementViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get());

          case 1: // com.solvezo.ai_write.ui.docs.AiWriteDocumentListViewModel 
          // Both AiWrite ViewModels use the separate AiWriteService singleton instead of the
          // VideoService used by the rest of the app. Changing one API client does not affect the
          // other.
          return (T) new AiWriteDocumentListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createAiWriteServiceProvider.get());

          case 2: // com.solvezo.ai_write.ui.main.AiWriteMainViewModel 
          return (T) new AiWriteMainViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createAiWriteServiceProvider.get(), singletonCImpl.loginUserRepositoryProvider.get());

          case 3: // com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel 
          // AudioRecordViewModel takes the application context. It never receives the activity
          // that requested it.
          return (T) new AudioRecordViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // com.solvezo.verifyui.BackVerifyBaseViewModel 
          return (T) new BackVerifyBaseViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkCheckerProvider.get());

          case 5: // com.solvezo.scan_login.ui.main.BarScanMlViewModel 
          // BarScanMlViewModel needs only its SavedStateHandle, so building it pulls no
          // singletons.
          return (T) new BarScanMlViewModel(viewModelCImpl.savedStateHandle);

          case 6: // com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel 
          return (T) new CardConfirm2ViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.loginUserRepositoryProvider.get());

          case 7: // com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel 
          return (T) new CardConfirm3ViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.loginUserRepositoryProvider.get(), viewModelCImpl.logReporter());

          case 8: // com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel 
          return (T) new CardConfirmViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.loginUserRepositoryProvider.get());

          case 9: // com.solvezo.doctorip.viewmodels.CheckSignLogicViewModel 
          // CheckSignLogicViewModel receives no SavedStateHandle, so it keeps no state through
          // this component across process recreation.
          return (T) new CheckSignLogicViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.logReporter());

          case 10: // com.solvezo.zhenlipai.doctorip.viewmodels.ContentShowViewModel 
          // ContentShowViewModel gets two independent repositories. Both wrap the same singleton
          // VideoService and NetworkChecker.
          return (T) new ContentShowViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.tutorialRepository(), viewModelCImpl.showcaseRepository());

          case 11: // com.solvezo.zhenlipai.doctorip.viewmodels.ContractDownloadViewModel 
          return (T) new ContractDownloadViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel 
          return (T) new ContractListViewModel(viewModelCImpl.contractRepository(), singletonCImpl.loginUserRepositoryProvider.get());

          case 13: // com.solvezo.zhenlipai.doctorip.viewmodels.ContractRenewViewModel 
          return (T) new ContractRenewViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.contractRepository());

          case 14: // com.solvezo.zhenlipai.doctorip.ui.desktop.DesktopLoginShowViewModel 
          return (T) new DesktopLoginShowViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 15: // com.solvezo.zhenlipai.doctorip.signature2.DocIpBankVerifyViewModel 
          return (T) new DocIpBankVerifyViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.loginUserRepositoryProvider.get(), viewModelCImpl.logReporter());

          case 16: // com.solvezo.zhenlipai.doctorip.signature2.DocIpIdCardVerifyViewModel 
          return (T) new DocIpIdCardVerifyViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.loginUserRepositoryProvider.get(), viewModelCImpl.logReporter());

          case 17: // com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel 
          return (T) new DownloadListViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.downloadRecordRepository(), singletonCImpl.loginUserRepositoryProvider.get());

          case 18: // com.solvezo.zhenlipai.common.transport.download.DownloadTaskViewModel 
          return (T) new DownloadTaskViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.downloadLocalDataSource());

          case 19: // com.solvezo.zhenlipai.doctorip.signature2.FileLoaderViewModel 
          // FileLoaderViewModel depends only on the shared CommonDownloader, so every instance
          // downloads through one downloader object.
          return (T) new FileLoaderViewModel(singletonCImpl.commonDownloaderProvider.get());

          case 20: // com.solvezo.verifyui.IdCardUploadViewModel 
          return (T) new IdCardUploadViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkCheckerProvider.get());

          case 21: // com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel 
          return (T) new IdCardViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 22: // com.solvezo.zhenlipai.doctorip.invite.InviteViewModel 
          return (T) new InviteViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.commonDownloaderProvider.get(), singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get());

          case 23: // com.solvezo.doctorip.account.LoginViewModel 
          // LoginViewModel writes through the shared LoginUserRepository. Any component reading
          // that repository sees the same object.
          return (T) new LoginViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.loginUserRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 24: // com.solvezo.zhenlipai.doctorip.viewmodels.MainProjectInfoViewModel 
          return (T) new MainProjectInfoViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get());

          case 25: // com.solvezo.zhenlipai.doctorip.viewmodels.MaterialListViewModel 
          return (T) new MaterialListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.loginUserRepositoryProvider.get(), singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get());

          case 26: // com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardViewModel 
          return (T) new MessageBoardViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.messageBoardRepository(), singletonCImpl.loginUserRepositoryProvider.get());

          case 27: // com.solvezo.zhenlipai.doctorip.signature3.MultiContractInfoViewModel 
          return (T) new MultiContractInfoViewModel(viewModelCImpl.savedStateHandle);

          case 28: // com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractListViewModel 
          return (T) new MultiContractListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 29: // com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel 
          return (T) new MultiContractLogicViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get());

          case 30: // com.solvezo.zhenlipai.doctorip.viewmodels.MultiSignViewModel 
          // Arguments are passed in the order of MultiSignViewModel's constructor parameters.
          // Reordering that constructor's parameters of distinct types needs the same change here,
          // or this line stops compiling.
          return (T) new MultiSignViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.commonStorageRepositoryProvider.get(), singletonCImpl.loginUserRepositoryProvider.get(), singletonCImpl.commonDownloaderProvider.get(), singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get(), viewModelCImpl.logReporter());

          case 31: // com.solvezo.zhenlipai.doctorip.signature3.MultiSignatureLogicViewModel 
          // MultiSignatureLogicViewModel takes seven dependencies, and SignatureLogicViewModel at
          // case 46 takes the same seven in the same order. A change to one of these signatures
          // does not carry over to the other.
          return (T) new MultiSignatureLogicViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.commonDownloaderProvider.get(), singletonCImpl.networkCheckerProvider.get(), singletonCImpl.commonStorageRepositoryProvider.get(), singletonCImpl.loginUserRepositoryProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get());

          case 32: // com.solvezo.zhenlipai.doctorip.viewmodels.PrivateScriptViewModel 
          // Every ScriptRepository built here gets its own PrivateScriptRemoteSource. ViewModels
          // that take a ScriptRepository never share the repository or its remote source.
          return (T) new PrivateScriptViewModel(viewModelCImpl.scriptRepository());

          case 33: // com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialogViewModel 
          return (T) new ProgressDialogViewModel(viewModelCImpl.savedStateHandle);

          case 34: // com.solvezo.zhenlipai.doctorip.viewmodels.RejectFeedbackViewModel 
          // Each SignatureRepository comes with a new remote and local source. Rejection, renewal
          // and plan screens never share repository state through this component.
          return (T) new RejectFeedbackViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.signatureRepository());

          case 35: // com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel 
          return (T) new RenewContractSignatureViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.signatureRepository(), singletonCImpl.loginUserRepositoryProvider.get(), viewModelCImpl.logReporter(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 36: // com.solvezo.zhenlipai.doctorip.viewmodels.RenewPlanViewModel 
          return (T) new RenewPlanViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.signatureRepository());

          case 37: // com.solvezo.zhenlipai.doctorip.viewmodels.ScriptCategoryViewModel 
          // ScriptCategoryViewModel gets its own ScriptRepository but shares the login repository
          // with every other user.
          return (T) new ScriptCategoryViewModel(viewModelCImpl.scriptRepository(), singletonCImpl.loginUserRepositoryProvider.get());

          case 38: // com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel 
          return (T) new ScriptDetailViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.scriptRepository(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 39: // com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel 
          return (T) new ScriptHistoryViewModel(viewModelCImpl.scriptHistoryRepository(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 40: // com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel 
          return (T) new ScriptListViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.scriptRepository(), singletonCImpl.loginUserRepositoryProvider.get());

          case 41: // com.solvezo.zhenlipai.doctorip.viewmodels.ScriptRecommendViewModel 
          return (T) new ScriptRecommendViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.scriptHistoryRepository(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 42: // com.solvezo.zhenlipai.doctorip.viewmodels.ScriptSearchViewModel 
          return (T) new ScriptSearchViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.scriptRepository(), singletonCImpl.loginUserRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 43: // com.solvezo.zhenlipai.doctorip.viewmodels.ShowcaseListViewModel 
          return (T) new ShowcaseListViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.showcaseRepository());

          case 44: // com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel 
          // SignIdentifyViewModel has no SavedStateHandle. All of its dependencies come through a
          // SignIdentifyRepository built fresh for it.
          return (T) new SignIdentifyViewModel(viewModelCImpl.signIdentifyRepository());

          case 45: // com.solvezo.zhenlipai.doctorip.signature2.SignatureDoctorViewModel 
          return (T) new SignatureDoctorViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get(), viewModelCImpl.logReporter());

          case 46: // com.solvezo.zhenlipai.doctorip.signature2.SignatureLogicViewModel 
          return (T) new SignatureLogicViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.commonDownloaderProvider.get(), singletonCImpl.networkCheckerProvider.get(), singletonCImpl.commonStorageRepositoryProvider.get(), singletonCImpl.loginUserRepositoryProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get());

          case 47: // com.solvezo.zhenlipai.doctorip.signature2.SignatureTemplateViewModel 
          return (T) new SignatureTemplateViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 48: // com.solvezo.zhenlipai.doctorip.intergrate.SingletonMainViewModel 
          // SingletonMainViewModel receives no SavedStateHandle. Its only dependencies are the
          // shared API service and network checker.
          return (T) new SingletonMainViewModel(singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 49: // com.solvezo.zhenlipai.doctorip.viewmodels.TaskCoverUploadViewModel 
          // TaskCoverUploadViewModel receives the cached QiniuOssUploader. All cover uploads
          // therefore go through one uploader instance.
          return (T) new TaskCoverUploadViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.qiniuOssUploaderProvider.get(), singletonCImpl.loginUserRepositoryProvider.get());

          case 50: // com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateCategoryViewModel 
          return (T) new TemplateCategoryViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 51: // com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateChooseViewModel 
          return (T) new TemplateChooseViewModel(viewModelCImpl.savedStateHandle);

          case 52: // com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateListViewModel 
          return (T) new TemplateListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 53: // com.solvezo.zhenlipai.activity.home.videomanager.TipsViewModel 
          // TipsViewModel combines three singletons with a TipsRemoteSource that is created fresh
          // for each ViewModel.
          return (T) new TipsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.commonStorageRepositoryProvider.get(), singletonCImpl.loginUserRepositoryProvider.get(), viewModelCImpl.tipsRemoteSource());

          case 54: // com.solvezo.zhenlipai.doctorip.viewmodels.TransportViewModel 
          return (T) new TransportViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.transportRepository());

          case 55: // com.solvezo.zhenlipai.doctorip.viewmodels.UploadListViewModel 
          return (T) new UploadListViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.uploadRecordRepository(), singletonCImpl.loginUserRepositoryProvider.get());

          case 56: // com.solvezo.zhenlipai.common.transport.upload.UploadTaskViewModel 
          return (T) new UploadTaskViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.uploadLocalDataSource());

          case 57: // com.solvezo.zhenlipai.common.viewmodel.UserViewModel 
          return (T) new UserViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.loginUserRepositoryProvider.get());

          case 58: // com.solvezo.zhenlipai.doctorip.viewmodels.VideoListViewModel 
          return (T) new VideoListViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.videoListRepository(), singletonCImpl.loginUserRepositoryProvider.get());

          case 59: // com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel 
          return (T) new VideoQuantityTagViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get());

          case 60: // com.solvezo.zhenlipai.doctorip.viewmodels.VideoScriptViewModel 
          // VideoScriptViewModel likewise takes no handle, only the two shared singletons.
          return (T) new VideoScriptViewModel(singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 61: // com.solvezo.zhenlipai.doctorip.viewmodels.VideoTaskViewModel 
          return (T) new VideoTaskViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.videoTaskRepository());

          case 62: // com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel 
          return (T) new VideoTemplateViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.createDoctorIpApiServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 63: // com.solvezo.zhenlipai.doctorip.signature3.YiKuInfoViewModel 
          return (T) new YiKuInfoViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createDoctorIpApiServiceProvider.get());

          // initialize only ever passes ids 0 through 63, so this branch is reached only if a
          // field is given an id with no matching case.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Root component. It holds the ten cached singleton providers and the application context module
   * that every Context-taking binding reads.
   */
  private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    /**
     * Instance field initializers run before the constructor body, so this self-reference is
     * already set when the constructor calls initialize. The nested SwitchingProvider instances
     * receive a non-null component through it.
     */
    private final SingletonCImpl singletonCImpl = this;

    private Provider<DoctorIpDatabase> createDoctorIpDatabaseProvider;

    private Provider<VideoService> createDoctorIpApiServiceProvider;

    private Provider<NetworkChecker> networkCheckerProvider;

    private Provider<SharedPreferenceUtil> createSharedPreferenceUtilProvider;

    private Provider<LoginUserRepository> loginUserRepositoryProvider;

    private Provider<AiWriteService> createAiWriteServiceProvider;

    private Provider<TransportTaskDatabase> createTaskDatabaseProvider;

    private Provider<CommonDownloader> commonDownloaderProvider;

    private Provider<CommonStorageRepository> commonStorageRepositoryProvider;

    private Provider<QiniuOssUploader> qiniuOssUploaderProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * This fills the ten singleton providers, ids 0 through 9. The fields are not final and stay
     * null until this method runs. It is called from the constructor before the component is
     * returned from build(), so no other code ever sees a null provider.
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // DoubleCheck.provider caches the first object that the wrapped SwitchingProvider returns.
      // Every later get() returns that same object, and the first build is guarded so concurrent
      // callers still get one instance. Each of these ten fields therefore holds one object per
      // SingletonCImpl, so every repository, ViewModel and service below shares one
      // DoctorIpDatabase, one VideoService and one NetworkChecker. Without the wrapper, each get()
      // would open a fresh database or API client.
      this.createDoctorIpDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<DoctorIpDatabase>(singletonCImpl, 0));
      this.createDoctorIpApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<VideoService>(singletonCImpl, 1));
      // NetworkChecker is shared by nearly every repository and ViewModel, so it is created once
      // for the whole process-wide graph.
      this.networkCheckerProvider = DoubleCheck.provider(new SwitchingProvider<NetworkChecker>(singletonCImpl, 2));
      // SharedPreferenceUtil is cached as well. LoginUserRepository and any other consumer reach
      // one instance.
      this.createSharedPreferenceUtilProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferenceUtil>(singletonCImpl, 4));
      // The ids 3 and 4 are assigned here in the opposite order from their case numbers, and that
      // is harmless. A provider only builds its object when get() is first called, and that never
      // happens inside initialize. By the time anything asks for a LoginUserRepository (case 3),
      // the SharedPreferenceUtil provider (case 4) that it reads is already assigned. What must
      // hold is that each id matches the switch case that builds the declared type. If 3 and 4
      // were swapped, this field would hand out a SharedPreferenceUtil, and the unchecked cast
      // would only fail where the value is used.
      this.loginUserRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LoginUserRepository>(singletonCImpl, 3));
      // The AiWrite service is created only when an AiWrite ViewModel first asks for it. Until
      // then the DoubleCheck wrapper holds nothing.
      this.createAiWriteServiceProvider = DoubleCheck.provider(new SwitchingProvider<AiWriteService>(singletonCImpl, 5));
      // TransportTaskDatabase is cached separately from DoctorIpDatabase. The two stores are
      // opened independently, on their first get().
      this.createTaskDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<TransportTaskDatabase>(singletonCImpl, 6));
      // CommonDownloader, CommonStorageRepository and QiniuOssUploader are cached like the other
      // singletons. Their state is shared by every ViewModel that takes them.
      this.commonDownloaderProvider = DoubleCheck.provider(new SwitchingProvider<CommonDownloader>(singletonCImpl, 7));
      this.commonStorageRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CommonStorageRepository>(singletonCImpl, 8));
      // The uploader is built lazily on first use, like the other singletons. Its first get() also
      // triggers the VideoService build if that has not happened yet.
      this.qiniuOssUploaderProvider = DoubleCheck.provider(new SwitchingProvider<QiniuOssUploader>(singletonCImpl, 9));
    }

    /**
     * MainApplication has no fields for this graph to set, so the body is empty.
     */
    @Override
    public void injectMainApplication(MainApplication mainApplication) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // No value is contributed to this set, so the library's default handling of
      // Fragment.getContext applies. Adding a Boolean binding to the set would change that
      // behaviour for every Hilt fragment.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder, and each built retained component shares this singleton.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Every service component shares this singleton. Services see the same database and API
      // instances as activities and ViewModels.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Builds the singleton objects by id. The results are cached by the DoubleCheck wrapper around
     * each instance, not here.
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
          // Singleton objects that take a Context are given the application context from
          // ApplicationContextModule. These DoubleCheck-cached objects never keep an activity or
          // service alive.
          return (T) DoctorIpModule_CreateDoctorIpDatabaseFactory.createDoctorIpDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.solvezo.zhenlipai.doctorip.network.VideoService 
          return (T) DoctorIpModule_CreateDoctorIpApiServiceFactory.createDoctorIpApiService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.solvezo.zhenlipai.dimodule.NetworkChecker 
          return (T) new NetworkChecker(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // com.solvezo.zhenlipai.dimodule.LoginUserRepository 
          // LoginUserRepository pulls SharedPreferenceUtil from its own singleton provider. The
          // first LoginUserRepository lookup therefore also creates the SharedPreferenceUtil, and
          // later lookups of either reuse the cached objects.
          return (T) new LoginUserRepository(singletonCImpl.createSharedPreferenceUtilProvider.get());

          case 4: // com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil 
          // This builds SharedPreferenceUtil from the application context, not an activity
          // context. The singleton can then outlive any activity without holding on to it.
          return (T) DIAdapter_CreateSharedPreferenceUtilFactory.createSharedPreferenceUtil(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // com.solvezo.ai_write.network.AiWriteService 
          return (T) AiWriteServiceModule_CreateAiWriteServiceFactory.createAiWriteService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 6: // com.solvezo.zhenlipai.common.transport.TransportTaskDatabase 
          return (T) TransportDI_CreateTaskDatabaseFactory.createTaskDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7: // com.solvezo.zhenlipai.dimodule.CommonDownloader 
          return (T) new CommonDownloader(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 8: // com.solvezo.zhenlipai.dimodule.CommonStorageRepository 
          return (T) new CommonStorageRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 9: // com.solvezo.zhenlipai.doctorip.network.QiniuOssUploader 
          // QiniuOssUploader takes the same cached VideoService as every repository. Building the
          // uploader creates the API service first if nothing else has done so yet.
          return (T) new QiniuOssUploader(singletonCImpl.createDoctorIpApiServiceProvider.get());

          // initialize only passes ids 0 through 9. An id with no case here fails on its first
          // get(), not while the component is being built.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * The retained component survives activity recreation and supplies the
   * ActivityRetainedLifecycle.
   */
  private static final class ActivityRetainedCImpl extends MainApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // The retained component exists once per activity across configuration changes. Activity
      // components built through activityComponentBuilder all point back to this instance.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck keeps one ActivityRetainedLifecycle per retained component. Every call to
      // getActivityRetainedLifecycle on this component returns that same object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each ActivityCBuilder shares this retained component. ViewModels requested by successive
      // activity instances are therefore built against the same retained parent.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The lifecycle object is created on the first call and reused after that, so listeners
      // added to it stay attached.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Builds retained-scope objects by id. Only the ActivityRetainedLifecycle, id 0, is bound
     * here.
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
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Only id 0 is ever created in this component. Any other id fails on the first get().
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
