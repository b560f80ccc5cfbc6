package com.privarix.tindr_chat_app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.privarix.tindr_chat_app.MainActivity;
import com.privarix.tindr_chat_app.R;

import java.util.List;

//create an adapter by extending from RecyclerView.Adapter
public class ChatAdapter extends RecyclerView.Adapter {

    /**
     * Stored as given, so changes to the list show up only after the adapter is notified.
     */
    List<ChatMessage> messages;
    Context context;
    private InterstitialAd interstitialAd;

    public ChatAdapter(List<ChatMessage> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    // Loads an interstitial ad and shows it once it has loaded
    private void showInterstitialAd() {
        // Each call makes a new request; the field keeps only the most recent ad.
        interstitialAd = new InterstitialAd(context, MainActivity.swipInterstitialAdId);
        interstitialAd.a(new InterstitialAdListener() {
            @Override
            public void a(Ad ad) {
                interstitialAd.c();
            }

            @Override
            public void a(Ad ad, AdError error) {
            }

            @Override
            public void b(Ad ad) {

            }

            @Override
            public void c(Ad ad) {

            }

            @Override
            public void d(Ad ad) {

            }

            @Override
            public void e(Ad ad) {

            }
        });
        interstitialAd.a();
    }

    // Return the size of the dataset.
    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createChatViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindChatViewHolder((ChatViewHolder) viewHolder, i);
    }

    // Replace the contents of a row view with the data at this position in our list.
    // The viewholder is the object that is used to access a row view
    // The purpose for a viewholder is to store a cache of views and provide quick access to the views for updating them.
    public void bindChatViewHolder(ChatViewHolder holder, int i) {

        final ChatMessage chatMessage = messages.get(i);

        holder.nameView.setText(chatMessage.getUsername());
        holder.msgView.setText(chatMessage.getMsg());

        // converting from byte[] to Bitmap for displaying
        Bitmap imgBitmap = BitmapFactory.decodeByteArray(chatMessage.getImg(), 0, chatMessage.getImg().length);
        holder.imageView.setImageBitmap(imgBitmap);

        // setting Name and Message Font
        Typeface escFont = Typeface.createFromAsset(context.getAssets(), "fonts/AraAqeeq-Bold.ttf");
        holder.nameView.setTypeface(escFont);
        holder.msgView.setTypeface(escFont);

        // assign method from interface ItemClickListener
        holder.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int i) {
                // permission required to vibrate
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(100L);
                // Needs an Activity context, both to show the dialog and to start the store intent
                // without a new-task flag.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.chatDialogTitle))
                        .setMessage(context.getString(R.string.chatDialogMsg))
                        .setCancelable(false)
                        .setIcon(R.drawable.redirect)

                        .setPositiveButton(context.getString(R.string.positiveButton), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"));
                                context.startActivity(intent);
                            }
                        })
                        .setNegativeButton(context.getString(R.string.negativeButton), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The interstitial is requested only when the negative button is
                                // chosen.
                                showInterstitialAd();
                            }
                        });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }


    // initializing the View Holder
    public ChatViewHolder createChatViewHolder(ViewGroup parent, int viewType) {
        // Inflate item layout and create its ViewHolder
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View listItem = inflater.inflate(R.layout.list_item, parent, false);
        return new ChatViewHolder(listItem);
    }

    class ChatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ItemClickListener listener;
        public TextView nameView;
        public TextView msgView;
        public ImageView imageView;

        // The view holder holds references to the views you want to manipulate. (e.g., TextView, ImageView)
        // itemView is the View object to which the references get attached
        public ChatViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.name);
            msgView = itemView.findViewById(R.id.msg);
            imageView = itemView.findViewById(R.id.img);
            // The holder handles its own clicks and forwards them to the listener set in
            // bindChatViewHolder, which must run before the first click.
            itemView.setOnClickListener(this);
        }

        // define a setter for your ViewHolder
        // 'listener' is the field declared earlier.
        public void setListener(ItemClickListener listener) {
            this.listener = listener;
        }

        // Passes the clicked view and this holder's position to the listener
        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
