/*
 * Shows one item's products in a grid and reports the loaded list to analytics once. The arguments
 * from newInstance give the item id, which onCreate uses to build the DAO, and the exhibitor uid,
 * which is only checked for presence. onActivityCreated then builds the adapter and starts loader
 * 1. Each finished load goes to the adapter, to the title and to the one-time analytics report.
 * The adapter binds rows to reusable cards and sends each product id's view event only the first
 * time it is bound. The DAO must exist before onCreateLoader runs, and the adapter before any load
 * callback.
 */
package me.welretor.ui.exhibitor.product;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.e.a.a.TypedCursor;
import com.e.a.c.TypedCursorLoader;
import com.e.a.d.TypedCursorAdapter;

import me.welretor.analytics.AnalyticsData;
import me.welretor.analytics.AnalyticsEvent;
import me.welretor.db.dao.ProductDao;
import me.welretor.db.model.Product;
import me.welretor.devlearn.R;
import me.welretor.ui.BaseGridFragment;

import org.apache.commons.lang3.StringUtils;

public class ExhibitorProductsFragment extends BaseGridFragment implements LoaderManager.LoaderCallbacks<TypedCursor<Product>> {
    private Context context;

    private String itemId;
    private String exhibitorUid;
  private ProductDao productDao;
    private TypedCursorAdapter<Product> adapter;
    /**
     * Set on the first non-null cursor, so later reloads or restarts of the loader do not send the
     * list event again.
     */
    private boolean analyticsSent = false;

    /**
     * Both keys are required by readArguments; a missing key or an empty exhibitor uid shows an
     * error toast and finishes the host activity.
     */
    public static ExhibitorProductsFragment newInstance(String itemId, String exhibitorUID) {
        ExhibitorProductsFragment fragment = new ExhibitorProductsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("itemId", itemId);
        arguments.putString("exhibitorUID", exhibitorUID);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Loader<TypedCursor<Product>> onCreateLoader(int id, Bundle args) {
          // Relies on productDao from onCreate, which runs before onActivityCreated starts the
          // loader.
          TypedCursorLoader<Product> loader =  productDao.createLoader( context);
        loader.setUri(Product.CONTENT_URI);

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<TypedCursor<Product>> loader, TypedCursor<Product> data) {
        // The cursor is swapped in before the isAdded check, so the grid updates even when the
        // title cannot be set. With 12 rows, the title is formatted with 12.
        adapter.swapCursor(data);
        if(isAdded() && data != null){
            setTitle(getString(R.string.product_grid_title, data.getCount()));
        }
        // Shares the cursor the adapter now holds; toAnalyticsItems moves it forward from its
        // current position.
        trackProductsView(data);
    }

    @Override
    public void onLoaderReset(Loader<TypedCursor<Product>> loader) {
        adapter.swapCursor(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the context stored in onAttach, which runs before onCreate.
        readArguments();

    // When the arguments were missing, itemId is still null here and the DAO is built with it
    // anyway.
    productDao  = new ProductDao(itemId);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new ProductAdapter(context, itemId);

        setGridShown(true);
        setAdapter(adapter);

        // initLoader with id 1 reuses an existing loader if one is already running, so a recreated
        // view gets its data without a new query.
        LoaderManager.getInstance(this).initLoader(1, null, this);
    }

    private void readArguments() {
        // Either missing key takes this branch; itemId is never checked for emptiness, only
        // exhibitorUid.
        if (getArguments() == null || !getArguments().containsKey("exhibitorUID") || !getArguments().containsKey("itemId")) {
            Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } else {
            itemId = getArguments().getString("itemId");
            exhibitorUid = getArguments().getString("exhibitorUID");
            if (StringUtils.isEmpty(exhibitorUid)) {
                Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }

    }

    private void trackProductsView(TypedCursor<Product> productCursor) {
        // A null cursor leaves the flag unset, so a later non-null load can still send the event.
        if (analyticsSent || productCursor == null) {
            return;
        }
        analyticsSent = true;
        AnalyticsEvent analyticsEvent = AnalyticsEvent.create()
                .setAction("view")
                .setType("list");

        List<AnalyticsData.Item> items = toAnalyticsItems(productCursor);

        // The flag is already set, so an empty first result means no list event is ever sent for
        // this fragment.
        if (items.size() > 0) {
            analyticsEvent.addItems("Product", items);
            analyticsEvent.send();
        }
    }

    private List<AnalyticsData.Item> toAnalyticsItems(TypedCursor<Product> cursor) {
        List<AnalyticsData.Item> result = new ArrayList<>();

        // Starts from the cursor's current position; a fresh cursor sits before the first row, so
        // every row is read.
        while (cursor.moveToNext()) {
            Product product  = new Product();

            product.readFromCursor(cursor);

            AnalyticsData.Item item = new AnalyticsData.Item(product);
            result.add(item);
        }

        return result;
    }

    /**
     * Binds each row to a ProductCard. It keeps its own set of product ids so that a card's view
     * is tracked once per adapter instance, however often it scrolls back into view.
     */
    private static class ProductAdapter extends TypedCursorAdapter<Product> {

        private Context context;
        private String itemId;
        // ids of products whose card has already been shown once
        private Set<String> seenKeys = new HashSet<>();

        public ProductAdapter(Context context, String itemId) {
            super(new Product());
            this.context = context;
            this.itemId = itemId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new card is made only when the grid has none to recycle. Its height comes from a
            // dimension resource, and its width fills the cell.
            if (convertView == null) {
                convertView = new ProductCard(context);
                int height = (int) context.getResources().getDimension(R.dimen.product_card_grid_height);
                convertView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }

            Product product = getItem(position).readRow();
            ProductCard card = (ProductCard)convertView;
            card.bind(product, itemId, "list");

            // Two rows with the same product id count as one, so only the first bound card is
            // tracked.
            if (!wasShown(product)) {
                trackView(card);
                markShown(product);
            }

            return convertView;
        }

        private boolean wasShown(Product product) {
            return seenKeys.contains(product.getProductId());
        }

        private void markShown(Product product) {
            seenKeys.add(product.getProductId());
        }

        private void trackView(ProductCard card) {
            card.trackView();
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.product_grid;
    }
}
