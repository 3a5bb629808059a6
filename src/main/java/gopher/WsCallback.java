/*
 * Callbacks for connection open, close, failure and incoming message events.
 */
package gopher;

public interface WsCallback {
    
    public void opened();

    public void closed();

    public void failed(String msg);

    public void messaged(JywjlMessage msg);
}
