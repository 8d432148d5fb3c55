// Stand-in for the Easemob listener of chat events.
package com.easemob;

public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
