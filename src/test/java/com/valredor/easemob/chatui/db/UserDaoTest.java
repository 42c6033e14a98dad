/*
 * Saves several contacts through UserDao under Robolectric, saves one username a second time, then
 * reads them all back. It checks that each comes back with a header derived from its name and that
 * the second save replaced the first.
 */
package com.valredor.easemob.chatui.db;

import static org.junit.Assert.assertEquals;

import com.valredor.easemob.chatui.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    @Test
    public void savedContactsComeBackWithTheirHeaderLetter() {
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        // The names begin with a Chinese character, a Latin letter, a digit and a symbol, and one
        // row uses the special id "item_groups".
        String[][] rows = {{"u1", "张伟"}, {"u2", "alice"}, {"u3", "9号"}, {"u4", "@bob"}, {"item_groups", "群聊"}};
        for (String[] row : rows) {
            User user = new User(row[0]);
            user.setName(row[1]);
            dao.saveContact(user);
        }
        // Same username as the first row, with a new name and an avatar and no nick, to show that
        // a second save replaces the stored row.
        User renamed = new User("u1");
        renamed.setName("王芳");
        renamed.setAvatar("a.png");
        dao.saveContact(renamed);

        Map<String, User> users = dao.getContactList();
        // The header follows the new name, which shows the rename took effect.
        assertEquals("W", users.get("u1").getHeader());
        assertEquals("a.png", users.get("u1").getAvatar());
        // An unset nick reads back as "", not null.
        assertEquals("", users.get("u1").getNick());
        assertEquals("a", users.get("u2").getHeader());
        // Names that start with a digit or a symbol both fall under "#".
        assertEquals("#", users.get("u3").getHeader());
        assertEquals("#", users.get("u4").getHeader());
        // The "item_groups" entry gets an empty header whatever its name.
        assertEquals("", users.get("item_groups").getHeader());
    }
}
