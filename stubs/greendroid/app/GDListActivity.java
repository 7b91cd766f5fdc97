// Stand-in for GreenDroid (Cyril Mottier) greendroid.app.GDListActivity: a GDActivity showing a ListView (id android.R.id.list) with ListActivity's members.
package greendroid.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import greendroid.widget.ActionBar;

public class GDListActivity extends GDActivity {

    private ListAdapter mAdapter;
    private ListView mListView;

    public GDListActivity() {
        super();
    }

    public GDListActivity(ActionBar.Type actionBarType) {
        super(actionBarType);
    }

    @Override
    public void onPostContentChanged() {
        super.onPostContentChanged();
        View list = getContentView().findViewById(android.R.id.list);
        if (list instanceof ListView) {
            mListView = (ListView) list;
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    onListItemClick((ListView) parent, v, position, id);
                }
            });
            View empty = getContentView().findViewById(android.R.id.empty);
            if (empty != null) {
                mListView.setEmptyView(empty);
            }
            if (mAdapter != null) {
                mListView.setAdapter(mAdapter);
            }
        }
    }

    protected void onListItemClick(ListView l, View v, int position, long id) {
    }

    public void setListAdapter(ListAdapter adapter) {
        synchronized (this) {
            mAdapter = adapter;
            getListView().setAdapter(adapter);
        }
    }

    public ListAdapter getListAdapter() {
        return mAdapter;
    }

    /**
     * GreenDroid's list activity inflates a default list layout; this stub inflates none, so the
     * screen must supply a ListView with id android.R.id.list or this throws.
     */
    public ListView getListView() {
        ensureLayout();
        if (mListView == null) {
            throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
        }
        return mListView;
    }

    public void setSelection(int position) {
        getListView().setSelection(position);
    }

    public int getSelectedItemPosition() {
        return getListView().getSelectedItemPosition();
    }

    public long getSelectedItemId() {
        return getListView().getSelectedItemId();
    }
}
