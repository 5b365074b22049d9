package b.i.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Stand-in for the support library's notification builder: builds a framework Notification from
 * what the caller set.
 */
public class h {
    private final Context context;
    private final String channelId;
    private CharSequence title;
    private CharSequence text;
    /** Holds the small icon and the flag bits. */
    public Notification l = new Notification();
    /** Whether the time shows. */
    public boolean m;
    /** The content intent. */
    public PendingIntent g;

    public h(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public h c(CharSequence title) {
        this.title = title;
        return this;
    }

    public h b(CharSequence text) {
        this.text = text;
        return this;
    }

    public void d(int flag, boolean on) {
        l.flags = on ? l.flags | flag : l.flags & ~flag;
    }

    public Notification a() {
        Notification notification = new Notification.Builder(context, channelId)
                .setSmallIcon(l.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(g)
                .setWhen(l.when)
                .setShowWhen(m)
                .build();
        notification.flags |= l.flags;
        return notification;
    }
}
