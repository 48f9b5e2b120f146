/*
 * Handles a click by entering a list of 23 question entries, each with its answer text, under a
 * title derived from the clicked item. Clicking the entry at index 22 in that list opens a second
 * detail list of ten entries through enterDetailList.
 */
package com.elvator.useguidance;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class UseGuidanceActivity$1$12 implements CommandListItem.OnClickedEvent {
    final UseGuidanceActivity$1 outer;

    UseGuidanceActivity$1$12(UseGuidanceActivity$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void onClicked(CommandListItem item) {
        // Declared final so the anonymous fragment below can return it from getPromptText.
        final String title = item.cmdStr + "\u754c\u9762";
        // itemnames and itemdesc are parallel arrays of 23 entries each; entry i of one belongs
        // with entry i of the other.
        final String[] itemnames = new String[]{"如何切换数字、中文、英文输入模式？", "如何切换到标点符号输入？", "如何切换中文/英文标点符号？", "如何切换英文大小写输入？", "如何输入英文字母？", "如何输入中文？", "如何输入空格？", "如何选择候选词？", "如何提交候选词到输入框？", "如何清除候选词？", "如何播报已经输入的内容？", "如何删除已经输入的字符？", "如何换行？", "如何拷贝输入框里面的内容？", "如何弹出输入法快捷菜单？", "如何启用语音输入？", "如何结束语音输入？", "如何重新开始说话？", "在微信、QQ里面，如何输入文字后快速发送？", "在微信朋友圈中如何快速发送评论？", "第三方应用的输入框，如何调出星语输入法？", "第三方应用的输入框，如何收起星语键盘？", "更多便捷按键操作"};
        final String[] itemdesc = new String[]{"在输入模式下，短按星号键可以进行三种输入模式的切换", "在输入模式下，短按井号键可以切换到标点符号输入，输入完标点符号，自动切换回原来的输入模式。", "在标点符号输入模式下，短按数字0键可以切换中文或英文标点符号的输入", "在英文输入模式下，短按数字0键就可以切换大写或者小写模式", "在英文输入模式，根据字母在每一个按键上的顺序输入，比如数字5上有字母jkl，按数字5加数字2就是输入字母k", "星语2018的中文输入模式默认是全拼智能九键模式，根据全拼输入规则输入就可以输入中文", "在中文输入模式下，短按数字0键就直接输入空格", "在中文输入模式下，短按左右方向键就可以选择候选词", "在中文输入模式下，当选中候选词时，短按确定键就可以提交候选词到输入框", "在中文输入模式下，当提交候选词后显示更多联想候选词时，短按删除键就可以清除候选词", "在中文模式下，清除候选词后，短按确定键播报已经输入的内容，英文模式下，直接短按确定键播报输入内容", "在输入模式下，短按删除键删除光标前的一个字符，长按删除键快速删除光标前的所有字符", "在输入模式下，双击确定键回车换行。在微信、QQ中，当设置按回车键发送后，输入完信息双击确定键直接发送消息，不用取消键盘后再去找发送按钮。", "在输入模式下，长按确定键进入文字拷贝模式，通过左右方向键选择，再长按确定键把选中的拷贝到剪切板", "在输入模式下，长按星号键弹出输入法快捷操作列表，可以选择更多项进行操作，比如粘贴、插入常用短语等", "在输入模式下，长按井号键听到音效提示就可以开始说话进行语音输入", "在语音输入模式下，想要快速结束语音输入，可以短按确定键结束", "在语音输入模式下，想要立刻取消前面刚说的话并重新说话，可以短按井号键，听到音效提示后开始重新说话", "在微信、QQ聊天界面，输入文字后，直接双击微信键就可以发送文字", "在微信评论输入状态，直接双击微信键就可以发送评论", "当焦点聚焦到输入框没有弹出星语输入法时，可以单击确定键调出星语键盘", "当星语键盘弹出后，短按返回键可以收起星语键盘", "请点击进入查看"};
        this.outer.activity.enter(new CommonListFragment(this.outer.activity) {
            @Override
            public void fillListView(List<ListItem> lst) {
                // The loop is bounded by itemnames.length only, so itemdesc needs at least as many
                // entries or filling the list throws an index error.
                for (int i = 0; i < itemnames.length; i++) {
                    // The loop index goes in as the item's first argument, so it follows the array
                    // order.
                    lst.add(new CommandListItem(i, itemnames[i], itemdesc[i]));
                }
            }

            @Override
            public String getPromptText() {
                return title;
            }

            @Override
            public void onCmdItemClicked(final CmdItem cmd) {
                // Only case 22, the index of the last entry in itemnames, does anything; clicks on
                // all other entries are ignored.
                switch (cmd.cmdStrId) {
                    case 22:
                        // This local shadows the outer title and uses the clicked command's
                        // cmdStr.
                        final String title = cmd.cmdStr + "\u754c\u9762";
                        // The two inline arrays each hold ten entries and are paired by position,
                        // like the outer arrays.
                        UseGuidanceActivity.enterDetailList(UseGuidanceActivity$1$12.this.outer.activity, title, new String[]{"在编辑模式下，长按数字0键", "在编辑模式下，长按数字1键", "在编辑模式下，长按数字4键", "在编辑模式下，长按数字2键", "在编辑模式下，长按数字5键", "在编辑模式下，长按数字3键", "在编辑模式下，长按数字6键", "在编辑模式下，长按数字7键", "在编辑模式下，长按数字8键", "在编辑模式下，长按数字9键"}, new String[]{"快速打开常用短语", "光标跳转到输入框的首部", "光标跳转到输入框的尾部", "光标跳转到当前行首", "光标跳转到当前行尾", "复制编辑框内所有内容", "听取剪切板内容；", "粘贴剪贴板内容到输入框", "从当前所在行开始朗读", "一键删除所有输入的内容"});
                        return;
                    default:
                        return;
                }
            }
        });
    }
}
