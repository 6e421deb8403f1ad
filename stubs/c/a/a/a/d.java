/*
 * Working replacement for the terms-and-privacy dialog: a title, a subtitle whose {accept},
 * {terms}...{/terms} and {privacy}...{/privacy} marks become the accept word and links to the two
 * pages, the policy lines, and accept / decline buttons that report to the listener.
 */
package c.a.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class d {
    private static final String ACCEPT = "Accept";
    private static final String DECLINE = "Decline";
    private final Context context;
    private final String termsUrl;
    private final String privacyUrl;
    private final List<String> lines = new ArrayList<>();
    private b_2 listener;
    private int textColor = Color.BLACK;
    private int highlightColor = Color.BLUE;
    private String title = "";
    private String subtitle = "";

    public interface b_2 {
        /** The policy was accepted. */
        void a(boolean isPolicyAccepted);

        /** The policy was declined. */
        void a();
    }

    public d(Context context, String termsUrl, String privacyUrl) {
        this.context = context;
        this.termsUrl = termsUrl;
        this.privacyUrl = privacyUrl;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Adds a policy line. */
    public void c(String line) {
        lines.add(line);
    }

    /** Text colour. */
    public void a(int color) {
        textColor = color;
    }

    /** Highlight colour, for the accept word and the links. */
    public void b(int color) {
        highlightColor = color;
    }

    public void a(String title) {
        this.title = title;
    }

    public void b(String subtitle) {
        this.subtitle = subtitle;
    }

    /** Shows the dialog. */
    public void b() {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        TextView subtitleView = line(subtitleHtml());
        subtitleView.setLinkTextColor(highlightColor);
        subtitleView.setMovementMethod(LinkMovementMethod.getInstance());
        content.addView(subtitleView);
        for (String text : lines) {
            content.addView(line(Html.escapeHtml(text).replace("\n", "<br>")));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(scroll)
                .setCancelable(false)
                .setPositiveButton(ACCEPT, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.a(true);
                        }
                    }
                })
                .setNegativeButton(DECLINE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.a();
                        }
                    }
                })
                .show();
    }

    private String subtitleHtml() {
        String accent = String.format("#%06X", highlightColor & 0xFFFFFF);
        return Html.escapeHtml(subtitle)
                .replace("{accept}", "<b><font color=\"" + accent + "\">" + ACCEPT + "</font></b>")
                .replaceAll("\\{terms\\}(.*?)\\{/terms\\}", "<a href=\"" + Matcher.quoteReplacement(Html.escapeHtml(termsUrl)) + "\">$1</a>")
                .replaceAll("\\{privacy\\}(.*?)\\{/privacy\\}", "<a href=\"" + Matcher.quoteReplacement(Html.escapeHtml(privacyUrl)) + "\">$1</a>");
    }

    private TextView line(String html) {
        TextView view = new TextView(context);
        view.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        view.setTextColor(textColor);
        view.setPadding(0, 0, 0, (int) (8 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
