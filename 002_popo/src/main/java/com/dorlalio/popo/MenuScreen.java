/*
 * An implicit list offering help, about and exit entries, with itself as listener for both its own
 * commands and the list's implicit select. Choosing an entry shows a modal alert or ends the
 * MIDlet, while back swaps in a freshly built title canvas, which can in turn build a new menu, so
 * each switch creates a new screen instead of reusing one.
 */
package com.dorlalio.popo;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class MenuScreen extends List implements CommandListener {
   private final KMPoPoMIDlet midlet;
   /**
    * The OK type lets the device map select to its positive key; the list's own SELECT_COMMAND is
    * also accepted below.
    */
   private final Command selectCommand = new Command("选择", Command.OK, 1);
   private final Command backCommand = new Command("返回", Command.CANCEL, 1);

   public MenuScreen(KMPoPoMIDlet midlet) {
      super("KMPoPo", List.IMPLICIT);
      this.midlet = midlet;
      this.append("帮助", null);
      this.append("关于", null);
      this.append("退出",null);
      this.addCommand(this.selectCommand);
      this.addCommand(this.backCommand);
      this.setCommandListener(this);
   }

   private Alert aboutAlert() {
      Alert a = new Alert("关于KMPoPo");
      a.setString("KMPoPo 1.0版\n\nKM出品\n\n制作人：Sample Dev");
      // FOREVER keeps the alert up until the user dismisses it, after which MIDP returns to the
      // screen that was current before, this menu.
      a.setTimeout(Alert.FOREVER);
      return a;
   }

   private Alert helpAlert() {
      Alert a = new Alert("KMPoPo帮助");
      a.setString("4、6键移动位置。\n5键发射。");
      a.setTimeout(Alert.FOREVER);
      return a;
   }

   public void commandAction(Command c, Displayable d) {
      // The index follows the append order in the constructor, so reordering those calls changes
      // which action each entry runs.
      int selectedIndex = this.getSelectedIndex();
      if (c == this.selectCommand || c == List.SELECT_COMMAND) {
         // 0: help, 1: about, 2: exit
         if (selectedIndex == 0) {
            Display.getDisplay(this.midlet).setCurrent(this.helpAlert());
         } else if (selectedIndex == 1) {
            Display.getDisplay(this.midlet).setCurrent(this.aboutAlert());
         } else if (selectedIndex == 2) {
            midlet.notifyDestroyed();
         }
      } else if (c == this.backCommand) {
         // A new TitleCanvas is built on each back press.
         Display.getDisplay(this.midlet).setCurrent(new TitleCanvas(this.midlet));
      }

   }
}
