package app.ui4;

/**
 * One screen of the signed-out flow that AuthFlow shows: SignInAction2 ("SignIn"), SignUp,
 * VerifyPrompt, AddPhoneAction, ForgotAction and ResetAction. The same type is named AuthScreen
 * where the transition picks its slide direction (ContentLambda kind 7, AuthFlowKt.authStep).
 */
public interface AuthAction {
}
