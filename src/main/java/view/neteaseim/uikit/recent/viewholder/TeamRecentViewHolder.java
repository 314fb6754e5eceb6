/*
 * Builds the preview line for a team conversation in the recent-contacts list, prefixing the last
 * message's description with the team display name of whoever sent it.
 */
package view.neteaseim.uikit.recent.viewholder;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

import view.neteaseim.uikit.NimUIKit;
import view.neteaseim.uikit.cache.TeamDataCache;

public class TeamRecentViewHolder extends CommonRecentViewHolder {

    @Override
    protected String getContent() {
        String content = descOfMsg();
        String fromAccount = recent.getFromAccount();

        // No prefix is added when the sender is empty, is the logged-in account, or the message is
        // a notification, so those cases show only descOfMsg().
        if (TextUtils.isEmpty(fromAccount) || fromAccount.equals(NimUIKit.getAccount())
                || recent.getAttachment() instanceof NotificationAttachment) {
            return content;
        } else {
            // For a team recent the contact id is the team id, so the member name is looked up
            // within that team, giving text like "Ann: hello".
            return getTeamUserDisplayName(recent.getContactId(), fromAccount) + ": " + content;
        }
    }

    private String getTeamUserDisplayName(String teamId, String account) {
        return TeamDataCache.getInstance().getTeamMemberDisplayName(teamId, account);
    }
}
