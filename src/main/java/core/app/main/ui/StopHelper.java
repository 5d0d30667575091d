package core.app.main.ui;

import core.app.main.client.SwitchClient;

/**
 * Called when MainActivity is destroyed: drops the shared SwitchClient, so the next switch request
 * makes a new one.
 */
public class StopHelper {

    public void release() {
        SwitchClient.instance = null;
    }
}
