package com.MelvaLor.mini.base.handler;

import com.MelvaLor.mini.base.controller.BaseController;

/**
 * A controller that opens no windows of its own, such as the update handler.
 */
public abstract class BaseHandler extends BaseController {
}
