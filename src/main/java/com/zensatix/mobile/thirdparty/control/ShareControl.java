/*
 * Opens the system share chooser for a title, text, link and an optional local image. The title
 * becomes both the subject and the chooser heading, and the text and link are joined into a
 * plain-text body. An image file that exists is attached through a FileProvider content URI, and
 * the receiver is given read access to it.
 */
package com.zensatix.mobile.thirdparty.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 分享：用系统的分享面板，文字和链接放在正文里，缩略图作为附件
 */
public class ShareControl {

    /**
     * Must equal the authority of a FileProvider declared in the manifest, or getUriForFile
     * throws.
     */
    private static final String AUTHORITY = "com.zensatix.education.app.fileprovider";

    public static void showShare(Context context, String title, String text, String url, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        StringBuilder body = new StringBuilder();
        if (text != null) {
            body.append(text);
        }
        if (url != null) {
            // Puts the link on its own line only when text came before it, so a link-only share
            // has no leading newline.
            if (body.length() > 0) {
                body.append("\n");
            }
            body.append(url);
        }
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        intent.setType("text/plain");
        if (imagePath != null && new File(imagePath).exists()) {
            Uri uri = FileProvider.getUriForFile(context, AUTHORITY, new File(imagePath));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent chooser = Intent.createChooser(intent, title);
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
