/*
 * Declares what a player control view must offer: attaching a player and anchor, enabling,
 * showing, hiding and querying visibility.
 */
package me.lxw.dtl.player;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {
    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void show(int timeout);

    void show();

    void hide();

    void showOnce(View view);

    boolean isShowing();
}
