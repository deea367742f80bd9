/*
 * Receives a ChatItem to show, plus a flag about resetting its parent.
 */
package co.talrolor.makemyplate.interfaces;

import co.talrolor.makemyplate.entities.ChatItem;

public interface IShowChat {
    void showChat(ChatItem chatItem, boolean resetParent);
}
