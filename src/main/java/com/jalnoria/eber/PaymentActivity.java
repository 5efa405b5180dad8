/*
 * Lists the user's cards and makes a tapped card the default. A tap records its position, shows a
 * progress dialog and sends the card id to setDefaultCard, handled by PaymentCardCallback with
 * this activity. The card list loads through this class's own callback methods. updateDefaultCard
 * sets RESULT_OK for the caller and redraws the list, leaving the screen open.
 */
package com.jalnoria.eber;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.boon.user.R;
import com.jalnoria.eber.models.datamodels.Card;
import com.jalnoria.eber.models.responsemodels.CardsResponse;
import com.jalnoria.eber.network.ApiClient;
import com.jalnoria.eber.network.ApiService;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends BaseActivity implements Callback<CardsResponse> {
    /**
     * Backs the adapter directly, so updates appear after notifyDataSetChanged.
     */
    final ArrayList<Card> cards = new ArrayList<>();
    /**
     * Position of the most recently tapped card, recorded before its request is sent.
     */
    int selectedCardPosition;
    boolean closeAfterDefaultSet;
    private ArrayAdapter<Card> cardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Defaults to false when the extra is absent.
        closeAfterDefaultSet = getIntent().getBooleanExtra("is_from_invoice", false);
        cardAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cards);
        ListView cardList = findViewById(R.id.lvItems);
        cardList.setAdapter(cardAdapter);
        cardList.setOnItemClickListener((parent, view, position, id) -> {
            selectedCardPosition = position;
            CommonUtils.showProgress(this, getString(R.string.msg_loading), false, null);
            // Adapter positions index the same cards list, so position 2 sends the id of the third
            // card.
            ApiClient.getInstance().create(ApiService.class).setDefaultCard(request("card_id", cards.get(position).getId()))
                    .enqueue(new PaymentCardCallback(this));
        });
        // The initial card load shows no progress dialog.
        ApiClient.getInstance().create(ApiService.class).getCards(request()).enqueue(this);
    }

    @Override
    public void onResponse(Call<CardsResponse> call, Response<CardsResponse> response) {
        if (ResponseParser.getInstance().isSuccess(response.body())) {
            // New cards are appended to the list; they load once per onCreate.
            cards.addAll(response.body().getCards());
            cardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Call<CardsResponse> call, Throwable t) {
        LogUtils.logError(TAG, t);
    }

    void updateDefaultCard(int position) {
        // Tells the caller the default card changed; the screen itself stays open.
        setResult(RESULT_OK);
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onNavigationClicked() {
    }
}
