/*
 * Binds each Cards entry of the shared list into a row and sends the row's two taps back through
 * CardSelectedCallback. The edit icon reports its card on every tap, while the radio button
 * reports only a card that is not already the default. The adapter never changes isChecked_card
 * itself, and a row's radio state is read from that flag on every bind. For a new default to show,
 * the owner must update the flags in the list and refresh the adapter.
 */
package evberia.seeker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import evberia.seeker.R;
import evberia.seeker.model.response.Cards;

import java.util.ArrayList;

/**
 * The saved cards: masked number and expiry, a radio button checked on the default card, and an
 * edit icon. Tapping an unchecked radio button asks to make that card the default; the list is
 * re-marked when the server answers.
 */
public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.ViewHolder> {

    private Context context;
    /**
     * Read by position on every bind and tap, so changes the owner makes to this list are seen
     * here; getItemCount calls size on it, so it must not be null.
     */
    private ArrayList<Cards> cardsArrayList;
    private CardSelectedCallback callback;

    public CardListAdapter(Context context, ArrayList<Cards> cardsArrayList, CardSelectedCallback callback) {
        this.context = context;
        this.cardsArrayList = cardsArrayList;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Cards cards = cardsArrayList.get(position);
        // Only the last four digits are shown, placed into the adapter_card_number format string;
        // the expiry string receives the month first, then the year.
        holder.tv_card_number.setText(context.getString(R.string.adapter_card_number, cards.getLast4()));
        holder.tv_card_expiry.setText(context.getString(R.string.adapter_card_expiry, cards.getExp_month(), cards.getExp_year()));
        holder.rb_default.setChecked(cards.isChecked_card());
    }

    @Override
    public int getItemCount() {
        return cardsArrayList.size();
    }

    public interface CardSelectedCallback {
        void selectedCardData(Cards cards);

        void editCardData(Cards cards);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_card_number;
        TextView tv_card_expiry;
        RadioButton rb_default;
        ImageView img_edit_card;

        ViewHolder(View itemView) {
            super(itemView);
            tv_card_number = itemView.findViewById(R.id.tv_card_number);
            tv_card_expiry = itemView.findViewById(R.id.tv_card_expiry);
            rb_default = itemView.findViewById(R.id.rb_default);
            img_edit_card = itemView.findViewById(R.id.img_edit_card);
            rb_default.setOnClickListener(this);
            img_edit_card.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the row is being removed or is not yet laid out, so there is no
            // card to act on.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Cards cards = cardsArrayList.get(position);
            if (v.getId() == R.id.img_edit_card) {
                callback.editCardData(cards);
            } else if (v.getId() == R.id.rb_default) {
                // The radio button shows the stored default until the server confirms the change.
                rb_default.setChecked(cards.isChecked_card());
                // A tap on the card that is already the default reports nothing, so the callback
                // hears only of an actual change of default.
                if (!cards.isChecked_card()) {
                    callback.selectedCardData(cards);
                }
            }
        }
    }
}
