/*
 * Handles the clipboard socket's lifecycle and messages for the main view model. Opening sets
 * online to true and sends the local clipboard. Failing or closing sets it to false, and a failure
 * also posts an error. Messages from this device's own deviceId are skipped; the others either ask
 * for the clipboard or carry a remote clip path.
 */
package app.main.handlers;

import gopher.JywjlMessage;
import gopher.WsCallback;

import app.data.model.FileLocation;

import io.github.qualedor.jywjl.R;

public class WebSocketHandler implements WsCallback {
    public final MainViewModel viewModel;

    public WebSocketHandler(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void failed(String s) {
        System.out.println("ws fail:" + s);

        String prefix = viewModel.activity.getString(R.string.live_clipboard_connect_fail);
        // For example, the failure text "timeout" posts the connect-fail string, a colon, then
        // "timeout".
        viewModel.errorMessage.postValue(prefix + ":" + s);

        // Only a true online flag is reset, to avoid posting a value that is already unchanged.
        if (viewModel.online.getValue() != null && viewModel.online.getValue()) {
            viewModel.online.postValue(false);
        }
    }

    @Override
    public void messaged(JywjlMessage msgcall) {
        System.out.println("ws msg:" + msgcall.getFrom() + "," + msgcall.getPath() + "," + msgcall.getContent());
        if (!msgcall.getFrom().equals(viewModel.deviceId)) {
            // Paths other than the two cases below are ignored.
            switch (msgcall.getPath()) {
                case "/clipboard/get":
                    viewModel.sendClipboard();
                    break;

                case "/clipboard/data":
                    FileLocation clip = MainViewModel.currentClip.getValue();
                    // A clip whose path already matches the content is not posted again. Otherwise
                    // currentClip, which is static and shared, becomes a REMOTE location holding
                    // the content.
                    if (clip == null || clip.path == null || !clip.path.equals(msgcall.getContent())) {
                        FileLocation remote = new FileLocation();
                        remote.type = "REMOTE";
                        remote.path = msgcall.getContent();
                        MainViewModel.currentClip.postValue(remote);
                    }
                    break;
            }
        }
    }

    @Override
    public void closed() {
        System.out.println("ws closed");

        if (viewModel.online.getValue() != null && viewModel.online.getValue()) {
            viewModel.online.postValue(false);
        }
    }

    @Override
    public void opened() {
        System.out.println("ws open");

        // Once connected, online becomes true and the local clipboard is sent straight away.
        viewModel.online.postValue(true);

        //send clipboard when joined
        viewModel.sendClipboard();
    }

}
