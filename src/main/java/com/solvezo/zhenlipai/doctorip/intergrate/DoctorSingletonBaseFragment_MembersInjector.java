/*
 * Fills the fragment's injected repository field. The constructor or create keeps a provider,
 * injectMembers asks it for an instance, and the static injectMDownloadRepository writes it
 * straight into the package-visible field.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

import com.solvezo.zhenlipai.doctorip.repositories.DownloadRecordRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DoctorSingletonBaseFragment_MembersInjector implements MembersInjector<DoctorSingletonBaseFragment> {
  // Kept as a provider rather than an instance, so each injection asks for a value at that moment.
  private final Provider<DownloadRecordRepository> mDownloadRepositoryProvider;

  public DoctorSingletonBaseFragment_MembersInjector(Provider<DownloadRecordRepository> mDownloadRepositoryProvider) {
    this.mDownloadRepositoryProvider = mDownloadRepositoryProvider;
  }

  public static MembersInjector<DoctorSingletonBaseFragment> create(Provider<DownloadRecordRepository> mDownloadRepositoryProvider) {
    return new DoctorSingletonBaseFragment_MembersInjector(mDownloadRepositoryProvider);
  }

  @Override
  public void injectMembers(DoctorSingletonBaseFragment instance) {
    // Each injection calls get(), so the provider decides whether the instance is new or shared.
    injectMDownloadRepository(instance, mDownloadRepositoryProvider.get());
  }

  // Works only because the target field is not private and lives in the same package as this
  // class.
  public static void injectMDownloadRepository(DoctorSingletonBaseFragment instance, DownloadRecordRepository mDownloadRepository) {
    instance.mDownloadRepository = mDownloadRepository;
  }
}
