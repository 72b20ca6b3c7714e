/*
 * Defines the Props.Prop key/value message by building its protobuf descriptor at class load from
 * a text-form FileDescriptorProto. GeneratedMessage then serializes, parses and prints Prop by
 * reflection over the accessor table instead of generated code. The two package helpers are also
 * used by other message classes: buildFile turns descriptor text into a FileDescriptor, and parser
 * returns a Parser that reads into a fresh builder. Prop and its Builder hold each field as a
 * nullable String, where null means unset, and buildPartial copies the builder's values into an
 * immutable Prop.
 */
package app.event;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.TextFormat;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * The key/value message every report carries (props, params, property), and the two helpers the
 * app.event classes share: a file descriptor built from the text form of its fields, and a parser
 * that reads through a message's builder.
 * Written by hand against protobuf 2.6.1; GeneratedMessage serializes, parses and prints through
 * the descriptor with reflection.
 */
public final class PropProto {
    /**
     * Both fields are required, so a Prop is initialized only when key and value are both set.
     * This descriptor must be built before propTable below, which reads it during the same static
     * initialization.
     */
    private static final Descriptors.FileDescriptor descriptor = buildFile(
            "name: 'prop.proto' package: 'app.event'"
            + " message_type { name: 'Props'"
            + "  nested_type { name: 'Prop'"
            + "   field { name: 'key' number: 1 label: LABEL_REQUIRED type: TYPE_STRING }"
            + "   field { name: 'value' number: 2 label: LABEL_REQUIRED type: TYPE_STRING } } }");
    /**
     * The table finds the nested Prop type by position: first message, first nested type. "Key"
     * and "Value" are the camel-case field names it uses, in descriptor field order, to look up
     * the matching accessor methods on Prop and its Builder by reflection.
     */
    private static final GeneratedMessage.FieldAccessorTable propTable = new GeneratedMessage.FieldAccessorTable(
            descriptor.getMessageTypes().get(0).getNestedTypes().get(0), new String[]{"Key", "Value"});

    private PropProto() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Builds a file descriptor from the protobuf text form of its FileDescriptorProto.
     */
    static Descriptors.FileDescriptor buildFile(String text, Descriptors.FileDescriptor... dependencies) {
        // TextFormat parses the text into a FileDescriptorProto, and buildFrom then validates it
        // and resolves type names against the given dependencies. For example, WidgetProto passes
        // this class's descriptor so that '.app.event.Props.Prop' can be found.
        try {
            DescriptorProtos.FileDescriptorProto.Builder file = DescriptorProtos.FileDescriptorProto.newBuilder();
            TextFormat.merge(text, file);
            return Descriptors.FileDescriptor.buildFrom(file.build(), dependencies);
        } catch (Exception e) {
            // Callers run this from static field initializers, so a parse or validation failure
            // makes the class fail to load instead of leaving a null descriptor.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * A parser that merges the input into a new builder of the message's type.
     */
    static <M extends Message> Parser<M> parser(final M defaultInstance) {
        return new AbstractParser<M>() {
            @Override
            @SuppressWarnings("unchecked")
            public M parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                // Parsing starts from an empty builder of the default instance's type, so each
                // parse gets its own builder and the default instance itself is never changed.
                Message.Builder builder = defaultInstance.newBuilderForType();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (IOException e) {
                    // A read failure keeps whatever was merged so far as the unfinished message on
                    // the exception.
                    throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(builder.buildPartial());
                }
                // No required-field check happens here, so the result may lack key or value.
                // AbstractParser's parseFrom methods check initialization after this returns and
                // throw for a Prop missing either field.
                return (M) builder.buildPartial();
            }
        };
    }

    public static final class Props {

        private Props() {
        }

        public interface PropOrBuilder extends MessageOrBuilder {
            boolean hasKey();

            String getKey();

            boolean hasValue();

            String getValue();
        }

        public static final class Prop extends GeneratedMessage implements PropOrBuilder {
            /**
             * Built once with no fields set, so its getters return "" and hasKey and hasValue
             * return false.
             */
            private static final Prop defaultInstance = new Builder().buildPartial();
            /**
             * Must stay after defaultInstance, because the parser captures the value at this
             * point; swapping the two lines would give it null.
             */
            public static final Parser<Prop> PARSER = parser(defaultInstance);
            private final UnknownFieldSet unknownFields;
            private final String key;
            private final String value;

            private Prop(Builder builder) {
                super(builder);
                // The message keeps the builder's current values, and since String is immutable,
                // later builder changes don't reach an already built Prop.
                unknownFields = builder.getUnknownFields();
                key = builder.key;
                value = builder.value;
            }

            public static Prop getDefaultInstance() {
                return defaultInstance;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            @Override
            public Prop getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public Parser<Prop> getParserForType() {
                return PARSER;
            }

            @Override
            public UnknownFieldSet getUnknownFields() {
                return unknownFields;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                // Message and builder share the same lazily initialized table;
                // ensureFieldAccessorsInitialized binds it to these two classes on first use.
                return propTable.ensureFieldAccessorsInitialized(Prop.class, Builder.class);
            }

            @Override
            public Builder newBuilderForType() {
                return new Builder();
            }

            @Override
            protected Builder newBuilderForType(BuilderParent parent) {
                return new Builder(parent);
            }

            @Override
            public Builder toBuilder() {
                // Copies this message's set fields into a new builder by reflective merge.
                return new Builder().mergeFrom(this);
            }

            @Override
            public boolean hasKey() {
                return key != null;
            }

            @Override
            public String getKey() {
                // An unset key reads as "", so use hasKey to tell unset from an empty string.
                return key == null ? "" : key;
            }

            @Override
            public boolean hasValue() {
                return value != null;
            }

            @Override
            public String getValue() {
                return value == null ? "" : value;
            }

            public static final class Builder extends GeneratedMessage.Builder<Builder> implements PropOrBuilder {
                private String key;
                private String value;

                private Builder() {
                }

                private Builder(BuilderParent parent) {
                    super(parent);
                }

                @Override
                protected FieldAccessorTable internalGetFieldAccessorTable() {
                    return propTable.ensureFieldAccessorsInitialized(Prop.class, Builder.class);
                }

                @Override
                public Prop getDefaultInstanceForType() {
                    return defaultInstance;
                }

                @Override
                public Prop build() {
                    // Adds the required-field check to buildPartial. For example,
                    // Prop.newBuilder().setKey("model").build() throws because value is still
                    // unset, while buildPartial would return it with getValue() "".
                    Prop result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                @Override
                public Prop buildPartial() {
                    Prop result = new Prop(this);
                    onBuilt();
                    return result;
                }

                @Override
                public Builder clone() {
                    // The clone goes through a built snapshot, so it copies set fields and unknown
                    // fields but shares no state with this builder.
                    return new Builder().mergeFrom(buildPartial());
                }

                @Override
                public Builder clear() {
                    super.clear();
                    // super.clear drops the unknown fields, and the two assignments return both
                    // fields to unset.
                    key = null;
                    value = null;
                    return this;
                }

                @Override
                public boolean hasKey() {
                    return key != null;
                }

                @Override
                public String getKey() {
                    return key == null ? "" : key;
                }

                public Builder setKey(String value) {
                    // Null is rejected rather than stored, since a null field means unset;
                    // clearKey is the way to unset.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    key = value;
                    // onChanged lets a parent builder that owns this one know its contents
                    // changed.
                    onChanged();
                    return this;
                }

                public Builder clearKey() {
                    // Makes the builder uninitialized again until setKey is called.
                    key = null;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasValue() {
                    return value != null;
                }

                @Override
                public String getValue() {
                    return value == null ? "" : value;
                }

                public Builder setValue(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.value = value;
                    onChanged();
                    return this;
                }

                public Builder clearValue() {
                    value = null;
                    onChanged();
                    return this;
                }
            }
        }
    }
}
