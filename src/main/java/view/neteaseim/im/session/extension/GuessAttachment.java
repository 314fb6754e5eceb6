/*
 * Holds one throw, chosen at random when the attachment is created; each throw carries a number
 * from 1 to 3 and a display name.
 */
package view.neteaseim.im.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.Random;

/**
 * A rock-paper-scissors throw sent as a message.
 */
public class GuessAttachment implements MsgAttachment {

    public enum Guess {
        Shitou(1, "石头"),
        Jiandao(2, "剪刀"),
        Bu(3, "布");

        private final int value;
        private final String desc;

        Guess(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }
    }

    private final Guess value;

    /** A random throw. */
    public GuessAttachment() {
        // Picks index 0, 1 or 2 with equal chance, so each of the three throws comes out about a
        // third of the time.
        value = Guess.values()[new Random().nextInt(Guess.values().length)];
    }

    public Guess getValue() {
        return value;
    }
}
