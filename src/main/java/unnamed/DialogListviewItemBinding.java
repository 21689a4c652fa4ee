/*
 * Holds typed references to the views of the dialog_listview_item layout: a LinearLayout root, a
 * RadioButton and two TextViews. inflate builds the view tree from the layout resource and passes
 * it to bind, which looks up each child by ID in a fixed order and builds the binding only when
 * all three are found.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

//dialog_listview_item 布局的视图绑定

public final class DialogListviewItemBinding implements ViewBinding
{
	@NonNull
	public final LinearLayout root;
	
	@NonNull
public final RadioButton radio;
	@NonNull
public final TextView dialogSubTitle,selectText;
	
	public DialogListviewItemBinding(@NonNull LinearLayout rootView, @NonNull RadioButton idRadio, @NonNull TextView tvDialogSubTitle, @NonNull TextView tvSelectText)
	{
this.root = rootView;
this.radio = idRadio;
this.dialogSubTitle = tvDialogSubTitle;
this.selectText = tvSelectText;
	}
	
	@Override
	@NonNull public LinearLayout getRoot()
	{
return this.root;
	}
	
	@NonNull public static DialogListviewItemBinding inflate(@NonNull LayoutInflater inflater){return inflate(inflater, (ViewGroup )null , false);}
	
	@NonNull public static DialogListviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
// Inflation never attaches directly, so bind always receives the inflated root rather than the
// parent. When attachToParent is true, parent must be non-null because addView is called on it.
View rootView = inflater.inflate(R.layout.dialog_listview_item, parent, false);
if (attachToParent){parent.addView(rootView);}
			return bind(rootView);
		}
	
	@NonNull public static DialogListviewItemBinding bind(@NonNull View rootView){
// idt always holds the ID being looked up, so after a failed lookup it names the missing view. For
// example, if the radio is found but tv_dialog_sub_title is not, the message names
// tv_dialog_sub_title.
int idt = R.id.id_radio;
RadioButton radioButton;
TextView tvDialogSubTitle,tvSelectText;
radioButton =(RadioButton) ViewBindings.findChildViewById(rootView, idt);
if(radioButton != null)
{
idt = R.id.tv_dialog_sub_title;
tvDialogSubTitle =(TextView) ViewBindings.findChildViewById(rootView,idt);
if(tvDialogSubTitle != null)
{
idt = R.id.tv_select_text;
tvSelectText =(TextView) ViewBindings.findChildViewById(rootView,idt);
if(tvSelectText != null)
{return new DialogListviewItemBinding((LinearLayout)rootView,radioButton,tvDialogSubTitle, tvSelectText);}
}
}
String error = rootView.getResources().getResourceName(idt);
throw new NullPointerException("Missing required view with ID: ".concat(error));
	}
}
