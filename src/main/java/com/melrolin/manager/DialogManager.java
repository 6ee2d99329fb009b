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
		return dialogStack.lastElement();
	}

	public void finishAllDialog() {
		if (dialogStack == null || dialogStack.size() == 0) {
			return;
		}
		// From the top down: each dismiss removes its dialog from the stack.
		for (int i = dialogStack.size() - 1; i >= 0; i--) {
			if (dialogStack.get(i) != null) {
				dialogStack.get(i).dismissAllowingStateLoss();
			}
		}
		dialogStack.clear();
	}

	public void removeDialog(BaseDialogFragment dialog) {
		// The stack is created by addDialog: before any (e.g. a restored dialog) there is nothing to remove.
		if (dialog != null && dialogStack != null) {
			dialogStack.remove(dialog);
		}
	}
}
