/**
 * A menu that MidletContext hides when another screen is put on the display.
 */
public interface MenuHandler {
    void showMenu();

    /**
     * Must cope with being called while the menu is not shown, since every MidletContext insert
     * calls it.
     */
    void hideMenu();
}
