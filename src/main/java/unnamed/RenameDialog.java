/*
 * Shows a dialog for choosing a file name inside a given directory and reports the full path of
 * the chosen name to a listener. A name is valid when it is not empty and no file in the directory
 * already has it. The comparison ignores case and adds the extension when the name lacks it.
 * setDefaultName must be called before show, which reads it once; the listener is read only when
 * OK is pressed.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.zensarel.videodownloaderforinstagram.R;

import java.io.File;

public class RenameDialog {

    private Context context;

    private File directory;
    /**
     * Appended to names that do not already end with it, such as ".mp4".
     */
    private String extension;
    private String defaultName;
    private OnNameConfirmedListener listener;

    public RenameDialog(final Context context, final File directory, final String extension) {
        this.context = context;
        this.directory = directory;
        this.extension = extension;
    }

    public RenameDialog setDefaultName(final String defaultName) {
        this.defaultName = defaultName;
        return this;
    }

    public RenameDialog setOnNameConfirmedListener(final OnNameConfirmedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // The positive button gets a null listener here and a real one after show, so an invalid
        // name can keep the dialog open. AlertDialog buttons exist only once the dialog is shown.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.name)
                .setView(R.layout.dialog_rename_file)
                .setPositiveButton(R.string.alert_ok_button, null)
                .setNegativeButton(R.string.alert_cancel_button, null)
                .show();

        final TextInputLayout textInputLayout = dialog.findViewById(R.id.text_input_layout);
        final EditText editText = dialog.findViewById(R.id.et_file_name);
        final ImageView closeButton = dialog.findViewById(R.id.iv_close);
        // With no default name, the current time in milliseconds is the starting name.
        String newName = TextUtils.isEmpty(defaultName) ? "" + System.currentTimeMillis() : defaultName;
        String prefix = newName;
        int count = 1;
        // Appends " 1", " 2" and so on to the start name until no file clashes; with "clip.mp4"
        // present and extension ".mp4", "clip" becomes "clip 1". Each failed check sets an error
        // on the layout, and the final passing check clears it.
        while (!isValidName(newName, textInputLayout)) {
            newName = prefix + " " + count;
            count++;
        }

        editText.setText(newName);
        editText.setSelection(newName.length());

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validates on every edit so the error message tracks the current text; the result
                // is only shown, not stored.
                isValidName(s.toString(), textInputLayout);
                // The clear button is hidden while the field is empty.
                if (s.toString().isEmpty()) {
                    closeButton.setVisibility(View.GONE);
                } else {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText(null);
            }
        });
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slashes become dashes and outer spaces are trimmed, and the cleaned text is
                // written back so the user sees what is checked.
                String newName = editText.getText().toString().replaceAll("/", "-").trim();
                editText.setText(newName);
                editText.setSelection(newName.length());

                // On an invalid name the dialog stays open with the error shown.
                if (!isValidName(newName, textInputLayout)) {
                    return;
                }
                dialog.dismiss();

                if (listener != null) {
                    // The reported path is the directory, a slash and the name, with the extension
                    // added only if missing; "clip" in /x with ".mp4" gives "/x/clip.mp4".
                    listener.onNameConfirmed("" + directory + "/" + (newName.endsWith(extension) ? newName : newName + extension));
                }
            }
        });
    }

    private boolean isValidName(String name, TextInputLayout fileNameTextInputLayout) {

        if (TextUtils.isEmpty(name)) {
            fileNameTextInputLayout.setError(context.getString(R.string.msg_not_be_empty));
            return false;
        }

        // listFiles returns null when the directory cannot be listed, and then only the empty
        // check applies.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // A name that already ends with the extension is compared as is; otherwise the
                // extension is appended first, so "A" clashes with "a.mp4" for ".mp4".
                if(name.endsWith(extension)){
                    if (file.getName().equalsIgnoreCase(name)) {
                        fileNameTextInputLayout.setError(context.getString(R.string.msg_file_already_exists));
                        return false;
                    }
                }else if (file.getName().equalsIgnoreCase(name + extension)) {
                    fileNameTextInputLayout.setError(context.getString(R.string.msg_file_already_exists));
                    return false;
                }
            }
        }

        // Clears any earlier error once the name passes.
        fileNameTextInputLayout.setError(null);
        return true;
    }

    public interface OnNameConfirmedListener {

        void onNameConfirmed(String fileName);
    }
}
