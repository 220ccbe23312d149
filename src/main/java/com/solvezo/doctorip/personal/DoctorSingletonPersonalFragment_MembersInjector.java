/*
 * Sets the fragment's @Inject LoginUserRepository field. create wraps a Provider, and
 * injectMembers takes a value from it and assigns it through the static helper, which writes the
 * package-private field directly.
 */
package com.solvezo.doctorip.personal;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DoctorSingletonPersonalFragment_MembersInjector implements MembersInjector<DoctorSingletonPersonalFragment> {
  // Source of the repository, asked for a value on every injectMembers call.
  private final Provider<LoginUserRepository> mLoginUserRepositoryProvider;

  public DoctorSingletonPersonalFragment_MembersInjector(
      Provider<LoginUserRepository> mLoginUserRepositoryProvider) {
    this.mLoginUserRepositoryProvider = mLoginUserRepositoryProvider;
  }

  public static MembersInjector<DoctorSingletonPersonalFragment> create(
      Provider<LoginUserRepository> mLoginUserRepositoryProvider) {
    return new DoctorSingletonPersonalFragment_MembersInjector(mLoginUserRepositoryProvider);
  }

  @Override
  public void injectMembers(DoctorSingletonPersonalFragment instance) {
    // get is called once per injection, so whether fragments share a repository instance depends
    // on the binding's scope.
    injectMLoginUserRepository(instance, mLoginUserRepositoryProvider.get());
  }

  public static void injectMLoginUserRepository(DoctorSingletonPersonalFragment instance,
      LoginUserRepository mLoginUserRepository) {
    instance.mLoginUserRepository = mLoginUserRepository;
  }
}
