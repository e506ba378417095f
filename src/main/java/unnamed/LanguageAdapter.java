/*
 * Shows language names in a RecyclerView and turns a tap on a row into a stored language choice.
 * Each bind attaches a click handler that writes that row's code to Hawk under KEY_SYSTEM_LANGUAGE
 * before calling the listener. setLanguages swaps the whole list at once.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.model.Language;

import java.util.List;

/**
 * The language list. A tap stores the language's code as the app's language and tells the
 * listener.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    public interface OnLanguageSelectedListener {
        void onLanguageSelected();
    }

    private final Context context;
    /**
     * Not final because setLanguages replaces it. The list is held as given, not copied, so later
     * changes by the caller show up here.
     */
    private List<Language> languages;
    private final OnLanguageSelectedListener listener;

    public LanguageAdapter(Context context, List<Language> languages, OnLanguageSelectedListener listener) {
        this.context = context;
        this.languages = languages;
        this.listener = listener;
    }

    /**
     * Shows another list, such as the search results.
     */
    public void setLanguages(List<Language> languages) {
        this.languages = languages;
        // Redraws every row, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Captured as final for the click handler. Each bind sets a new handler, so a recycled row
        // always stores its current language.
        final Language language = languages.get(position);
        holder.tvLanguage.setText(language.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the listener runs, so the listener can already read the new code.
                Hawk.put(AppConstants.KEY_SYSTEM_LANGUAGE, language.getLanguage());
                listener.onLanguageSelected();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so the constructor and setLanguages need a list, which may be
        // empty.
        return languages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLanguage;

        ViewHolder(View itemView) {
            super(itemView);
            tvLanguage = itemView.findViewById(R.id.tvLanguage);
        }
    }
}
