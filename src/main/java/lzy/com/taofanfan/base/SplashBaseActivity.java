package lzy.com.taofanfan.base;

/**
 * Template for the splash screen: the same order as BaseActivity.
 */
public abstract class SplashBaseActivity extends BaseActivity {
}
