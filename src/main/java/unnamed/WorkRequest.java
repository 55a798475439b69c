package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * A request to run a {@link ListenableWorker}, made of an id, a {@link WorkSpec} and a set of tags.
 */
public abstract class WorkRequest {
    @NonNull
    public UUID id;
    @NonNull
    public Set<String> tags;
    @NonNull
    public WorkSpec workSpec;

    /**
     * @param id       The {@link UUID} of the request
     * @param workSpec The {@link WorkSpec} for the request
     * @param tags     The {@code tag} {@link String}s for the request
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected WorkRequest(@NonNull UUID id, @NonNull WorkSpec workSpec, @NonNull Set<String> tags) {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }

    public abstract static class WorkRequestBuilder<B extends WorkRequestBuilder, W extends WorkRequest> {
        boolean backoffCriteriaSet = false;
        WorkSpec workSpec;
        Set<String> tags;
        UUID id;

        WorkRequestBuilder(@NonNull Class<? extends ListenableWorker> workerClass) {
            this.id = UUID.randomUUID();
            this.workSpec = new WorkSpec(this.id.toString(), workerClass.getName());
            this.tags = new HashSet<>();
            addTag(workerClass.getName());
        }

        @NonNull
        abstract B self();

        @NonNull
        abstract W buildInternal();

        @NonNull
        public final B addTag(@NonNull String tag) {
            this.tags.add(tag);
            return this.self();
        }

        /**
         * Builds the request and gives this builder a new id and a copy of the spec for the next one.
         */
        @NonNull
        public final W build() {
            W workRequest = this.buildInternal();
            this.id = UUID.randomUUID();
            this.workSpec = new WorkSpec(this.workSpec);
            this.workSpec.id = this.id.toString();
            return workRequest;
        }
    }
}
