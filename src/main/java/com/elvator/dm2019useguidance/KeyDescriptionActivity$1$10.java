/*
 * Click handler that builds the input-method help page. It holds 23 questions (switching modes,
 * punctuation, candidates, voice input, chat shortcuts and so on) and a matching array of 23
 * answers. It wraps both in a new list fragment that it passes to the activity's enter method.
 * That fragment keeps a reference back to this handler so its own click logic can reach the
 * activity later.
 */
package com.elvator.dm2019useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class KeyDescriptionActivity$1$10 implements OnClickedEvent {
    final KeyDescriptionActivity$1 parentFragment;

    KeyDescriptionActivity$1$10(KeyDescriptionActivity$1 fragment) {
        this.parentFragment = fragment;
    }

    @Override
    public final void onClicked(CommandListItem item) {
        // The title reuses the tapped item's command text with "界面" appended, the same pattern the
        // other handlers follow.
        String title = item.cmdStr + "界面";
        String[] items = new String[]{
                 "如何切换数字、中文、英文输入模式？",
                 "如何切换到标点符号输入？", "如何切换中文/英文标点符号？",
                 "如何切换英文大小写输入？", "如何输入英文字母？",
                 "如何输入中文？", "如何输入空格？", "如何选择候选词？",
                 "如何提交候选词到输入框？", "如何清除候选词？", "如何播报已经输入的内容？",
                 "如何删除已经输入的字符？", "如何换行？", "如何拷贝输入框里面的内容？", "如何弹出输入法快捷菜单？",
                 "如何启用语音输入？", "如何结束语音输入？", "如何重新开始说话？",
                 "在微信、QQ里面，如何输入文字后快速发送？", "在微信朋友圈中如何快速发送评论？",
                 "第三方应用的输入框，如何调出点明输入法？", "第三方应用的输入框，如何收起点明键盘？",
                 "更多便捷按键操作"
        };
        // Answers line up by index with the questions above, 23 each. The final answer is only a
        // prompt, because the nested fragment opens a sub-list for that last row.
        String[] details = new String[]{
                "在输入模式下，短按星号键可以进行三种输入模式的切换",
                "在输入模式下，短按井号键可以切换到标点符号输入，输入完标点符号，自动切换回原来的输入模式。",
                 "在标点符号输入模式下，短按数字0键可以切换中文或英文标点符号的输入",
                 "在英文输入模式下，短按数字0键就可以切换大写或者小写模式",
                 "在英文输入模式，根据字母在每一个按键上的顺序输入，比如数字5上有字母jkl，按数字5加数字2就是输入字母k",
                 "点明2018的中文输入模式默认是全拼智能九键模式，根据全拼输入规则输入就可以输入中文",
                 "在中文输入模式下，短按数字0键就直接输入空格",
                 "在中文输入模式下，短按左右方向键就可以选择候选词",
                 "在中文输入模式下，当选中候选词时，短按确定键就可以提交候选词到输入框",
                 "在中文输入模式下，当提交候选词后显示更多联想候选词时，短按删除键就可以清除候选词",
                 "在中文模式下，清除候选词后，短按确定键播报已经输入的内容，英文模式下，直接短按确定键播报输入内容",
                 "在输入模式下，短按删除键删除光标前的一个字符，长按删除键快速删除光标前的所有字符",
                 "在输入模式下，双击确定键回车换行。在微信、QQ中，当设置按回车键发送后，输入完信息双击确定键直接发送消息，不用取消键盘后再去找发送按钮。",
                 "在输入模式下，长按确定键进入文字拷贝模式，通过左右方向键选择，再长按确定键把选中的拷贝到剪切板",
                 "在输入模式下，长按星号键弹出输入法快捷操作列表，可以选择更多项进行操作，比如粘贴、插入常用短语等",
                 "在输入模式下，长按井号键听到音效提示就可以开始说话进行语音输入",
                 "在语音输入模式下，想要快速结束语音输入，可以短按确定键结束",
                 "在语音输入模式下，想要立刻取消前面刚说的话并重新说话，可以短按井号键，听到音效提示后开始重新说话",
                 "在微信、QQ聊天界面，输入文字后，直接双击微信键就可以发送文字",
                 "在微信评论输入状态，直接双击微信键就可以发送评论",
                 "当焦点聚焦到输入框没有弹出点明输入法时，可以单击确定键调出点明键盘",
                 "当点明键盘弹出后，短按返回键可以收起点明键盘", "请点击进入查看"
        };
        // Passing this lets the nested fragment reach parentFragment.activity when it opens the
        // shortcut sub-list.
        KeyDescriptionActivity$1$10$1 fragment = new KeyDescriptionActivity$1$10$1(this, this.parentFragment.activity, title, items, details);
        this.parentFragment.activity.enter(fragment);
    }
}
