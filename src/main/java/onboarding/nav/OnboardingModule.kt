/*
 * Registers onboarding, sign-up, log-in and pincode classes in a Koin module so screens can get
 * them from the container. Each bare get() is resolved from the container by the type of the
 * constructor parameter it fills, so every such type must be registered in some loaded module, or
 * creation fails when the class is first requested. viewModel entries are kept for the lifecycle
 * of the screen that asks for them. Factory entries build a new object on every lookup, and the
 * single entry shares one OnboardingNavigator across all callers.
 */
package onboarding.nav

import com.cysarex.onboarding.perso.OnBoardingPersoViewModel
import com.cysarex.onboarding.perso.PersoCardFactory
import com.cysarex.onboarding.version_2023.AccountOnboardingPlanner
import com.cysarex.onboarding.version_2023.OnboardingViewModel
import com.cysarex.ui.signuplogin.login.LoginViewV2Model
import com.cysarex.ui.signuplogin.signup.SocialSignUpFinalisationViewModel
import com.cysarex.ui.signuplogin.signup.versionb.SignUpVersionBViewModel
import com.cysarex.ui.signuplogin.signup.versionc.SignUpVersionCViewModel
import app.pincode2.PincodePresenter
import id.IntroOnboardingViewModel
import animation.AnimationViewModel
import navigation.IntentProvider
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    // androidContext() works only if a Context was supplied when Koin was started; otherwise
    // resolving this view model throws.
    viewModel { IntroOnboardingViewModel(androidContext(), get()) }
    viewModel { AnimationViewModel() }
    factory { IntentProvider(androidContext(), get()) }
    viewModel {
        OnboardingViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory {
        AccountOnboardingPlanner(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory {
        PersoCardFactory()
    }
    // The first four values come from the caller's parameters: three flags and the personalisation step
    factory { parameters ->
        OnBoardingPersoViewModel(
            parameters.get<Boolean>(0),
            parameters.get<Boolean>(1),
            parameters.get<Boolean>(2),
            parameters.get<Int>(3),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    // One navigator serves the whole container, and the named argument binds the resolved
    // repository to the featureRepository parameter.
    single {
        OnboardingNavigator(featureRepository = get())
    }
    // The sign-up and log-in screens that lead into the onboarding.
    viewModel { SignUpVersionBViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { SignUpVersionCViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { SocialSignUpFinalisationViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { LoginViewV2Model(get(), get(), get(), get()) }
    // The pincode setting screen attaches to its own presenter.
    factory { PincodePresenter(get()) }
}
