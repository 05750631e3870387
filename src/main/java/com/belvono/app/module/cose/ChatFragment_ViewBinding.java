/*
 * Binds ChatFragment's message list, voice recorder and input menu from the source view in the
 * constructor, and nulls them on unbind.
 */
package com.belvono.app.module.cose;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.widget.chat.EaseChatInputMenu;
import com.belvono.app.widget.chat.EaseChatMessageList;
import com.belvono.app.widget.chat.EaseVoiceRecorderView;

public class ChatFragment_ViewBinding<T extends ChatFragment> implements Unbinder {
  protected T target;

  public ChatFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so a layout
    // mismatch fails at bind time.
    target.messageList = finder.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", EaseChatMessageList.class);
    target.voiceRecorderView = finder.findRequiredViewAsType(source, R.id.voice_recorder, "field 'voiceRecorderView'", EaseVoiceRecorderView.class);
    target.inputMenu = finder.findRequiredViewAsType(source, R.id.input_menu, "field 'inputMenu'", EaseChatInputMenu.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws rather than passing silently, because target is nulled at the end of
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageList = null;
    target.voiceRecorderView = null;
    target.inputMenu = null;

    this.target = null;
  }
}
