package com.MelvaLor.mini.infoflow.main.channel.popup.menu;

public final class ControllerFactory {
   /**
    * Maps params.layoutType to a controller kind; an unknown type falls back to the tip presenter.
    */
   public static ChannelController create(ChannelParams params) {
      ChannelController controller;
      switch (params.layoutType) {
      case 0:
         controller = new ChannelPopupPresenter(params);
         break;
      case 1:
         controller = new ChannelTipPresenter(params);
         break;
      case 2:
         controller = new ChannelAdPresenter(params);
         break;
      case 3:
         controller = new PopupController(params);
         break;
      default:
         controller = new ChannelTipPresenter(params);
      }

      return controller;
   }
}
