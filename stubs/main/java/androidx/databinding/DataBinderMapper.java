// Stand-in for androidx.databinding.DataBinderMapper (databinding-runtime, which no registry
// serves): the members the app's io.github.qualedor.jywjl.DataBinderMapperImpl overrides.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /**
     * Further mappers to consult when this one knows no binding for a layout.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
