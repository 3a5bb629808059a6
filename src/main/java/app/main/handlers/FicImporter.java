/*
 * Takes a list of strings, each a file path that may be followed by a newline and a display name,
 * and adds each file through Gopher.
 */
package app.main.handlers;

import gopher.Gopher;

import app.storage.AppState;

import java.io.File;
import java.util.List;

/**
 * Imports each listed file, then sets ficListChanged to true.
 */
public class FicImporter implements Runnable {

    public final MainViewModel viewModel;
    public final List paths;

    public FicImporter(MainViewModel viewModel, List paths) {
        this.viewModel = viewModel;
        this.paths = paths;
    }

    @Override
    public void run() {
        //manually import files
        for (int i = 0; i < paths.size(); i++) {
            // For example, "/x/a.txt\nMy list" imports /x/a.txt named "My list", while "/x/a.txt"
            // alone uses "a.txt". Each entry must be a String.
            String[] tokens = ((String) paths.get(i)).split("\n");
            String path = tokens[0];
            String name = (new File(path)).getName();
            //a second line holds the name to use
            if (tokens.length > 1) {
                name = tokens[1];
            }

            try {
                Gopher.addFicWithName(path, name);
            } catch (Exception ex) {
                // A failed entry posts its error and the loop moves on to the next entry.
                viewModel.errorMessage.postValue(ex.toString());
            }
        }

        AppState.instance.ficListChanged.postValue(true);
    }
}
