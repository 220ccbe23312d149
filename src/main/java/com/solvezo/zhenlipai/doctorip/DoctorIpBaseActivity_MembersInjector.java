/*
 * Fills the mDownloadRepository field of a DoctorIpBaseActivity from a Provider of
 * DownloadRecordRepository. The constructor or create() keeps the provider; injectMembers() asks
 * it for one value per call and hands that value to the static injectMDownloadRepository, which
 * does the assignment.
 */
package com.solvezo.zhenlipai.doctorip;

import com.solvezo.zhenlipai.doctorip.repositories.DownloadRecordRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DoctorIpBaseActivity_MembersInjector implements MembersInjector<DoctorIpBaseActivity> {
  private final Provider<DownloadRecordRepository> mDownloadRepositoryProvider;

  public DoctorIpBaseActivity_MembersInjector(Provider<DownloadRecordRepository> mDownloadRepositoryProvider) {
    this.mDownloadRepositoryProvider = mDownloadRepositoryProvider;
  }

  public static MembersInjector<DoctorIpBaseActivity> create(Provider<DownloadRecordRepository> mDownloadRepositoryProvider) {
    return new DoctorIpBaseActivity_MembersInjector(mDownloadRepositoryProvider);
  }

  @Override
  public void injectMembers(DoctorIpBaseActivity instance) {
    // Each injection calls get(), so the provider decides whether the instance is new or shared.
    injectMDownloadRepository(instance, mDownloadRepositoryProvider.get());
  }

  // Assigns straight to the field, so mDownloadRepository must stay visible to this package for
  // this class to compile.
  public static void injectMDownloadRepository(DoctorIpBaseActivity instance, DownloadRecordRepository mDownloadRepository) {
    instance.mDownloadRepository = mDownloadRepository;
  }
}
