package com.a.b;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Replacement for a feedback dialog library that no registry serves, written from the app's
 * calls. The dialog asks the user to rate the app in the store or to send feedback by mail;
 * either answer is remembered (see e), and then the app stops asking.
 */
public class d extends DialogFragment {

	/**
	 * Builder: new d.a_2(packageName, appName).a(email).a(offerFeedback).a(iconRes).a()
	 */
	public static class a_2 {

		private final Bundle args = new Bundle();

		public a_2(String packageName, String appName) {
			args.putString("package", packageName);
			args.putString("app", appName);
		}

		/** The address that feedback is mailed to. */
		public a_2 a(String email) {
			args.putString("email", email);
			return this;
		}

		/** Whether the dialog offers to send feedback by mail beside rating. */
		public a_2 a(boolean offerFeedback) {
			args.putBoolean("feedback", offerFeedback);
			return this;
		}

		public a_2 a(int iconRes) {
			args.putInt("icon", iconRes);
			return this;
		}

		public d a() {
			d dialog = new d();
			dialog.setArguments(args);
			return dialog;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Bundle args = getArguments();
		final Context context = getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setIcon(args.getInt("icon"))
				.setTitle(args.getString("app"))
				.setMessage("¿Te gusta " + args.getString("app") + "? Califícalo en la tienda"
						+ (args.getBoolean("feedback") ? " o envíanos tus comentarios." : "."))
				.setPositiveButton("Calificar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						e.b(context);
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + args.getString("package"))));
					}
				})
				.setNegativeButton("Más tarde", null);
		if (args.getBoolean("feedback")) {
			builder.setNeutralButton("Comentarios", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					e.b(context);
					startActivity(new Intent(Intent.ACTION_SENDTO,
							Uri.parse("mailto:" + args.getString("email"))));
				}
			});
		}
		return builder.create();
	}
}
