/*
 * Recycler view holder whose row view may carry a data binding; getBinding looks that binding up
 * from itemView and returns it as whatever binding type the caller assigns it to.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder extends RecyclerView.ViewHolder {
    public BindingViewHolder(View itemView) {super(itemView);}
    public BindingViewHolder(ViewDataBinding binding) {super(binding.getRoot());}
    public <T extends ViewDataBinding> T getBinding() {return androidx.databinding.DataBindingUtil.getBinding(itemView);}
}
