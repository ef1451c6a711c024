/*
 * Shows request details in a dialog that has a share button. The five-argument shareAlert builds
 * one text from the URL, params, result and title and, when debug is set and an Activity is given,
 * passes it to the two-argument shareAlert. That overload builds an AlertDialog on the UI thread
 * whose neutral button sends the text through the system share chooser.
 */
package com.taldario.net.gzchis.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public class ShareAlert {
    /**
     * Checked only by the five-argument overload; the two-argument one shows its dialog whenever
     * it is called.
     */
    private static boolean debug=true;

    public static void shareAlert(final Activity ctx,final String url,final String params,final String result,final String title) {
        if (ctx!=null) {
            ctx.runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                      // This Runnable already runs on the UI thread, so the nested
                                      // runOnUiThread carries out its work at once instead of
                                      // queueing it.
                                      if (debug)
                                          shareAlert(ctx, "URL: \n" + url + "\nParams: \n" + params + "\nResult: \n" + result + "\n" + title);
                                  }
                              }
            );
        }
    }
    /**
     * ctx is cast to Activity, so a Context that is not an Activity throws ClassCastException
     * here.
     */
    public static void shareAlert(final Context ctx,final String model) {
        ((Activity) ctx).runOnUiThread(new Runnable() {
                                  @Override
                                    public void run() {

                                              new AlertDialog.Builder(ctx)
                                                      .setMessage(model)
                                                      .setCancelable(true)
                                                      .setNeutralButton("分享", new DialogInterface.OnClickListener() {
                                                          @Override
                                                          public void onClick(DialogInterface dialogInterface, int i) {
                                                              // Shares exactly the text shown in the dialog, as
                                                              // plain text through ACTION_SEND.
                                                              Intent sendIntent = new Intent();
                                                              sendIntent.setAction(Intent.ACTION_SEND);
                                                              sendIntent.putExtra(Intent.EXTRA_TEXT, model);
                                                              sendIntent.setType("text/plain");
                                                              // Any exception from creating or starting the
                                                              // chooser is swallowed, and the dialog is still
                                                              // dismissed below.
                                                              try {

                                                                  Intent timeChart = Intent.createChooser(sendIntent, "选择分享途径");
                                                                  // A null chooser makes the method return before the
                                                                  // dismiss, leaving the dialog open.
                                                                  if (timeChart == null) {
                                                                      return;
                                                                  } else
                                                                      ctx.startActivity(timeChart);
                                                              } catch (Exception e) {

                                                              }
                                                              dialogInterface.dismiss();
                                                              dialogInterface.cancel();
                                                          }
                                                      }).create().show();

                                      }

        });

    }
}
