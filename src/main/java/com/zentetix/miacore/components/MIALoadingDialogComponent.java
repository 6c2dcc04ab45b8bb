/*
 * A component without a view that shows and hides a non-cancelable spinner dialog for its
 * activity. It reacts to the two "ui.loading_view" receptors and to JSON messages carrying
 * "loading", "searching" or "dismiss" keys. Showing is posted to the UI thread at once, while
 * dismissal waits one second on a background thread before posting. Both do nothing when the
 * container is disabled or the activity is finishing.
 */
package com.zentetix.miacore.components;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.zentetix.miacore.R;
import com.zentetix.miacore.components.base.MIABaseComponent;
import com.zentetix.miacore.junctions.Receptor;
import com.zentetix.miacore.junctions.Receptors;

import org.json.JSONObject;

@Receptors({
        @Receptor({"ui.loading_view.show", "uiLoadingViewShow"}),
        @Receptor({"ui.loading_view.dismiss", "uiLoadingViewDismiss"}),
})

public class MIALoadingDialogComponent extends MIABaseComponent
{
    // Built in onCreate, with the activity that the component belongs to.
    private ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not retained: the dialog is tied to the activity it was built with, and a new instance
        // builds a new dialog for a recreated activity.
        setRetainInstance(false);

        dialog = new ProgressDialog(getActivity(), R.style.MaterialDialog);
        dialog.setMessage(getActivity().getString(R.string.loading));
        // Neither the back key nor outside touches close it; only dismiss does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        componentIsReady();
    }

    private void show(){
        if(!getMiaBaseContainer().isEnabled()) return;

        try {
            // Nothing is shown while the activity is finishing.
            if (getActivity().isFinishing()) return;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void dismiss(){
        if(!getMiaBaseContainer().isEnabled()) return;

        try {
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        // The dialog stays up for at least one more second after the dismiss
                        // request.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Checked after the wait, because the activity may have begun finishing in
                        // the meantime.
                        if (getActivity().isFinishing()) return;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            };
            t.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object onMessageReceived(String target, String source, Object msg) {
        if(msg instanceof JSONObject){
            JSONObject json = (JSONObject) msg;
            // "loading" and "searching" each show the dialog only when it is hidden. "dismiss"
            // sits in an else branch, so a message with both "searching" and "dismiss" dismisses
            // only when the dialog is already showing.
            if(json.has("loading") && !dialog.isShowing()){
                show();
            }

            if(json.has("searching") && !dialog.isShowing()){
                show();
            } else if(json.has("dismiss") && dialog.isShowing()){
                dismiss();
            }
        }
        return null;
    }

    private void uiLoadingViewShow(Object data){
        show();
    }

    private void uiLoadingViewDismiss(Object data){
        dismiss();
    }

    @Override
    public boolean hasUI() {
        return false;
    }

    @Override
    public void onComponentsReady() { }

}
