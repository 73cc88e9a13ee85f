/*
 * A dialog fills an edit box with the current category name. On Save it checks that the box is not
 * empty, then sends a rename request with the subscriber's stored email and password. The listener
 * is attached to the dialog's own rest client before the request goes out, so the server's answer
 * comes back to renameCategory. An error text is shown in an alert, while success triggers the
 * category reload and closes the dialog. A network failure shows the generic connection message
 * and leaves the dialog open for another try.
 */
package com.alverix.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TopBDNewsRestClient;

import org.json.JSONObject;

/**
 * Renames one server bookmark category. On success the categories are read again with from
 * "category_edit", which refreshes BookmarkCategoryEditDialog's list.
 */
public class CategoryEditDialog extends Dialog {
    Context context;
    private String categoryName, categoryId;
    TextView tvCategoryEditTitle, txtCategoryEditCancel, txtCategoryEditSave;
    EditText edtCategoryEditName;
    TopBDNewsRestClient topBDNewsRestClient;

    public CategoryEditDialog(MainActivity context, String categoryName, String categoryId) {
        super(context);
        this.context = context;
        this.categoryName = categoryName;
        this.categoryId = categoryId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_edit_dialog);
        // Created in onCreate, so the client exists before any Save click can reach
        // renameCategory.
        topBDNewsRestClient = new TopBDNewsRestClient(context);
        tvCategoryEditTitle = findViewById(R.id.tvCategoryEditTitle);
        // The title bar takes the theme color stored in preferences.
        tvCategoryEditTitle.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(context)));
        edtCategoryEditName = findViewById(R.id.edtCategoryEditName);
        edtCategoryEditName.setText(categoryName);
        // Puts the cursor after the prefilled name, e.g. at 5 for "Sport", so typing appends to
        // it.
        edtCategoryEditName.setSelection(edtCategoryEditName.getText().length());
        txtCategoryEditCancel = findViewById(R.id.txtCategoryEditCancel);
        txtCategoryEditSave = findViewById(R.id.txtCategoryEditSave);

        txtCategoryEditCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        txtCategoryEditSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box keeps the dialog open and marks the field instead of calling the
                // server.
                if (edtCategoryEditName.getText().length() == 0) {
                    edtCategoryEditName.requestFocus();
                    edtCategoryEditName.setError(context.getResources().getString(R.string.category_name_editext));
                } else {
                    renameCategory(edtCategoryEditName.getText().toString());
                }
            }
        });
    }

    private void renameCategory(String newName) {
        // Captured as final so the success callback can reuse the same credentials for the reload.
        final String email = PersistData.getStringData(context, AppConstant.subscriber_email);
        final String password = PersistData.getStringData(context, AppConstant.subscriber_password);
        topBDNewsRestClient.setTopBDNewsRestClientListener(new TopBDNewsRestClient.TopBDNewsRestClientListener() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only an empty error string takes the success branch.
                String error = response.optJSONObject("response").optString("error");
                if (!error.equals("")) {
                    AlertMessage.showMessage(context, "", error);
                } else {
                    topBDNewsRestClient.getCategories(email, password, "0", "0", "category_edit");
                    dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                AlertMessage.showMessage(context, "", context.getResources().getString(R.string.net_info_status));
            }
        });
        topBDNewsRestClient.renameCategory(email, password, categoryId, newName);
    }
}
