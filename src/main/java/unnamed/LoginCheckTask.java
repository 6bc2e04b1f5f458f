/*
 * Runs one second after HomeFragment builds its view. It first starts the pull-to-refresh, which
 * sends the three queries, and only then checks the stored access token. An empty token calls
 * AppUtils.logoutToLogin; a null token throws, which is printed and skips that call.
 */
package unnamed;

class LoginCheckTask implements Runnable {

    /**
     * Field homeFragment
     */
    final HomeFragment homeFragment;

    /**
     * Constructor LoginCheckTask creates a new LoginCheckTask instance.
     *
     * @param homeFragment of type HomeFragment
     */
    LoginCheckTask(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        homeFragment.refreshLayout.autoRefresh();
        try {
            PreferenceStore data = new PreferenceStore(
                    homeFragment.getActivity());
            String token = data.getAccessToken();
            if (token.equals("")) {
                AppUtils appUtils = new AppUtils(homeFragment.getActivity());
                appUtils.logoutToLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
