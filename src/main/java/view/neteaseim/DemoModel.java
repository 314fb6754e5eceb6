package view.neteaseim;

import android.content.Context;

import java.util.List;

import view.neteaseim.im.DemoCache;
import view.neteaseim.main.db.UserDao;
import view.neteaseim.main.domain.EaseUser;

/**
 * Where DemoHelper keeps its data: the contacts in UserDao, the current user from the IM login.
 */
public class DemoModel {

    /**
     * All contact writes go straight through this UserDao. Nothing is kept in memory here.
     */
    private final UserDao userDao = new UserDao();

    public DemoModel(Context context) {
    }

    public void saveContact(EaseUser user) {
        userDao.saveContact(user);
    }

    public void saveContactList(List<EaseUser> contactList) {
        userDao.saveContactList(contactList);
    }

    /** The logged-in IM account, null before login. */
    public String getCurrentUsernName() {
        return DemoCache.getAccount();
    }
}
