package com.syralix.hollylib.mvvm.binding.command;

/**
 * A command a layout binds to a view's click; execute runs its action.
 */
public class BindingCommand<T> {

    private final BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }
}
