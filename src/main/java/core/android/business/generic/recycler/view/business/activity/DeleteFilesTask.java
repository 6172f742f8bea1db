/*
 * Deletes each file path given by ApkManagerPresenter.pause, on the loader thread; the result of
 * each File.delete is not checked.
 */
package core.android.business.generic.recycler.view.business.activity;

import java.io.File;
import java.util.List;

class DeleteFilesTask implements Runnable {
	final ApkManagerPresenter presenter;
	final List paths;
	DeleteFilesTask(ApkManagerPresenter presenter, List paths) {
		super();
		this.presenter = presenter;
		this.paths = paths;
	}

	@Override
	public void run() {
		// The raw list is cast to List of String, so each element must be a String.
		for (String path : (List<String>)paths) {
			File file = new File(path);

			file.delete();
		}
	}
}
