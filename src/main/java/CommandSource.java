/**
 * What menus and dialogs report back to: the action, the pressed button as result, and data.
 */
public interface CommandSource {
    /**
     * result is 0 for menu entries and keys, and a button bit for AlertDialog.
     */
    void handleAction(int action, int result, Object data);
}
