package com.melrolin.manager;

import com.melrolin.dialog.BaseDialogFragment;

import java.util.Stack;

/**
 * Shared stack of shown BaseDialogFragments. It holds no lock, so all calls should come from one
 * thread.
 */
public class DialogManager {

	private static Stack<BaseDialogFragment> dialogStack;
	private static DialogManager instance;

	private DialogManager() {
	}

	/**
	 * Despite the name, always returns the one shared instance, created on first call.
	 */
	public static DialogManager newInstance() {
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}

	public void addDialog(BaseDialogFragment dialog) {
		if (dialogStack == null) {
			dialogStack = new Stack<BaseDialogFragment>();
		}
		dialogStack.add(dialog);
	}

	public BaseDialogFragment currentDialog() {
		// Throws if nothing was ever added or the stack is empty.
		BaseDialogFragment dialog = dialogStack.lastElement();
		return dialog;
	}

	public void finishAllDialog() {
		if (dialogStack == null || dialogStack.size() == 0) {
			return;
		}
		for (int i = 0; i < dialogStack.size(); i++) {
			if (dialogStack.get(i) != null) {
				dialogStack.get(i).dismissAllowingStateLoss();
			}
		}
		dialogStack.clear();
	}

	public void removeDialog(BaseDialogFragment dialog) {
		if (dialog != null) {
			// Requires at least one addDialog call first, because the stack is created there.
			dialogStack.remove(dialog);
		}
	}
}
