package me.lxw.dtl.example;

import me.lxw.dtl.ui.UIBaseApplication;

/**
 * The example app's Application: UIBaseApplication alone sets the library up.
 */
public class ExampleApplication extends UIBaseApplication {
}
